/*
 * Lets the user report an error in one question. A three-column grid offers six error categories
 * with one selected at a time, and an EditText takes a description whose length is shown against
 * 150. The question id comes from the "questId" extra, or 0 if it is absent. On a single click of
 * the button, the selected category's type, the question id and the text are sent to postError;
 * the success callback shows a toast and closes the screen.
 */
package com.fs.android.lianhe.ui.quest.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.PostErrorBean
import com.fs.android.lianhe.ui.quest.adapter.PostErrorAdapter
import com.fs.android.lianhe.utils.onCallback
import com.gyf.immersionbar.ImmersionBar
import com.jallelin.common.ccc.base.BaseActivity
import com.jallelin.common.ccc.utils.ToastUtils
import com.jallelin.common.ccc.weight.view.OnSingleClickListener
import com.jallelin.common.ccc.weight.view.setOnSingleClickListener
import com.wxj.dev.ruina.net.apiService
import com.xuexiang.xui.widget.textview.supertextview.SuperButton

class PostErrorActivity : BaseActivity(), OnSingleClickListener {

    /**
     * Categories in display order, with the first one preselected. The third value, 1 to 6, is the
     * type code that postError receives.
     */
    private val errorList by lazy {
        arrayListOf(
            PostErrorBean("错别字", true, 1),
            PostErrorBean("答案不准确", false, 2),
            PostErrorBean("题目不完整", false, 3),
            PostErrorBean("图片不存在", false, 4),
            PostErrorBean("解析不正确", false, 5),
            PostErrorBean("其他错误", false, 6)
        )
    }

    private val questId by lazy { intent.getIntExtra("questId", 0) }

    private val postAdapter by lazy { PostErrorAdapter() }

    override fun getLayoutRes() = R.layout.activity_posterror

    override fun initView(savedInstanceState: Bundle?) {
        initTitle()

        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv).adapter = postAdapter

        // Keeps exactly one category selected by setting is_select true only at the clicked
        // position and false everywhere else.
        postAdapter
            .setOnItemClickListener { adapter, _, position ->
                (adapter as PostErrorAdapter).data.forEachIndexed { index, bean ->
                    bean.is_select = index == position
                }
                adapter.notifyDataSetChanged()
            }

        val text = findViewById<EditText>(R.id.et)
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Builds the counter text from the current length, for example 42 typed characters
                // show as 42/150.
                findViewById<TextView>(R.id.count).text = StringBuilder()
                    .append(p0?.length)
                    .append("/150")
            }
        })

        findViewById<SuperButton>(R.id.bt).setOnSingleClickListener(this)


    }

    override fun initData() {
        // Reading errorList here creates the lazy list, and the adapter then shows it.
        postAdapter.setList(errorList)
    }

    private fun initTitle() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, R.color.white)
        setTitle(findViewById<AppCompatTextView>(R.id.toolbar_title), "纠错反馈")


    }

    override fun immersionBar(bar: ImmersionBar) {
        super.immersionBar(bar)
        bar.titleBarMarginTop(findViewById<Toolbar>(R.id.toolbar))
        bar.statusBarColor(R.color.white)
        bar.navigationBarColor(R.color.white)

    }

    private fun submitError(type: Int) {
        apiService()
            .postError(
                this.questId.toString(),
                type,
                findViewById<EditText>(R.id.et).text.toString()
            )
            .onCallback(this, loadingDialog) {
                ToastUtils.showCenter("提交成功")
                // Closing the screen after the toast returns the user to whichever screen opened
                // the report.
                finish()
            }
    }

    override fun onSingleClick(v: View) {
        // The clicked view is matched against the button, which is looked up again by id.
        when (v) {
            findViewById<SuperButton>(R.id.bt) -> {
                // Sends one request for each selected category. The item click handler keeps a
                // single selection, so one click normally posts once.
                postAdapter.data.forEach {
                    if (it.is_select) {
                        submitError(it.type)
                    }
                }
            }
        }
    }
}
