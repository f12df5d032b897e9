/*
 * Room store of users keyed by phone, read through a lazily built, synchronized singleton.
 */
package com.draradex.zhengxinxiaobao

import android.content.Context

import androidx.room.*

@Entity
data class User(@PrimaryKey val phone: String)

@Dao
interface UserDao {
    // Gives null when no row matches.
    @Query("SELECT * FROM User WHERE phone = :phone")
    fun getUserByPhone(phone: String): User?
}

@Database(entities = [User::class], version = 1, exportSchema = false)
abstract class UserDatabase : RoomDatabase() {

    abstract val userDao: UserDao

    companion object {
        /**
         * Tests close it and set it back to null, so the next getInstanceAllowMain call builds a
         * new database.
         */
        internal var instance: UserDatabase? = null

        /** The one database, with queries allowed on the main thread. */
        @Synchronized
        fun getInstanceAllowMain(context: Context) = instance
            ?: Room.databaseBuilder(context.applicationContext, UserDatabase::class.java, "user.db")
                .allowMainThreadQueries().build().also { instance = it }
    }
}
