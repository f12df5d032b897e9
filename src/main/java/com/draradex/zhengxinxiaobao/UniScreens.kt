package com.draradex.zhengxinxiaobao

// Screens that show only their title: the app gives them nothing more.

class ZxxbToolsFragment : UniqueActivity.UniFragment(R.layout.zxxb_fragment_tools)

class MyReportFragment : UniqueActivity.UniFragment(R.layout.zxxb_fragment_my_report)

class ZxxbFeedbackFragment : UniqueActivity.UniFragment(R.layout.zxxb_fragment_feedback)

class ZxxbResetPwdFragment : UniqueActivity.UniFragment(R.layout.zxxb_fragment_reset_pwd)

class ZxxbAboutUsFragment : UniqueActivity.UniFragment(R.layout.zxxb_fragment_about_us)
