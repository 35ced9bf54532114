package com.fs.android.lianhe.ui.home.fragment

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyJumpBean
import com.fs.android.lianhe.ui.dialog.MarjorDialog
import com.fs.android.lianhe.ui.home.activity.CourseDetailsActivity
import com.fs.android.lianhe.ui.home.activity.GradesActivity
import com.fs.android.lianhe.ui.home.activity.SearchActivity
import com.fs.android.lianhe.ui.home.adapter.HomeCourseAdapter
import com.fs.android.lianhe.ui.home.adapter.ImageAdapter
import com.fs.android.lianhe.ui.home.adapter.LiveCourseAdapter
import com.fs.android.lianhe.ui.home.adapter.MyJumpAdapter
import com.fs.android.lianhe.ui.mine.activity.*
import com.fs.android.lianhe.ui.quest.activity.ExamTestActivity
import com.fs.android.lianhe.utils.onCallback
import com.jallelin.common.ccc.base.BaseFragment
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.wxj.dev.ruina.net.apiService
import com.youth.banner.Banner

/*
 * 首页：轮播图、当前班级、功能入口、直播课、推荐课程
 * */
class HomeFragment : BaseFragment() {

    private val jumpAdapter by lazy { MyJumpAdapter() }
    private val liveAdapter by lazy { LiveCourseAdapter() }
    private val courseAdapter by lazy { HomeCourseAdapter() }

    override fun getLayoutRes(): Int = R.layout.fragment_home

    @Suppress("UNCHECKED_CAST")
    private fun jump(name: String, clazz: Class<*>) = MyJumpBean(name, R.mipmap.ic_launcher, clazz as Class<Any>)

    override fun initView() {
        val view = requireView()
        view.findViewById<Banner<Int, ImageAdapter>>(R.id.banner)
            .setAdapter(ImageAdapter(listOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher)))
        view.findViewById<TextView>(R.id.class_name).setOnSingleClickListener {
            XPopup.Builder(context).atView(it).asCustom(MarjorDialog(context)).show()
        }
        LiveEventBus.get<Any>("change_class_success").observe(this) {
            view.findViewById<TextView>(R.id.class_name).text = it.toString()
        }
        view.findViewById<RecyclerView>(R.id.rv_jump).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = jumpAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_live).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = liveAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_course).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = courseAdapter
        }
        courseAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(context, CourseDetailsActivity::class.java).putExtra("id", courseAdapter.data[position].id))
        }
        jumpAdapter.setList(
            listOf(
                jump("我的课程", MyCourseActivity::class.java), jump("免费试听", AuditionActivity::class.java),
                jump("模拟考试", ExamTestActivity::class.java), jump("错题库", MyErrorActivity::class.java),
                jump("我的收藏", MyCollectionActivity::class.java), jump("我的笔记", MyNoteActivity::class.java),
                jump("做题记录", MakeRecordActivity::class.java), jump("听课记录", ListenRecordActivity::class.java),
                jump("课程讲义", CourseExtraActivity::class.java), jump("成绩查询", GradesActivity::class.java),
                jump("我的直播", MyLiveActivity::class.java), jump("购物车", ShopCarActivity::class.java),
                jump("发票", BillActivity::class.java), jump("评价", RateActivity::class.java),
                jump("帮助中心", HelpActivity::class.java), jump("激活码", CdKeyActivity::class.java),
                jump("搜索", SearchActivity::class.java), jump("设置", SettingActivity::class.java),
                jump("个人资料", BasicActivity::class.java), jump("性别", SexActivity::class.java)
            )
        )
    }

    override fun initData() {
        apiService().getClassList().onCallback(context) {
            requireView().findViewById<TextView>(R.id.class_name).text =
                it.data?.firstOrNull { c -> c.current == true }?.title
        }
        apiService().getLiveCourse().onCallback(context) {
            liveAdapter.setList(it.data?.content)
        }
        apiService().getGoodsList(recommend = 1, page = 1).onCallback(context) {
            courseAdapter.setList(it.data?.content)
        }
    }
}
