/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one relative path,
 * plus its form fields, query parameters or raw body, to an RxJava Observable of the decoded
 * response wrapper. The methods share no state; the only value read from outside the arguments is
 * the stored token in logout's default. Single results come wrapped in BaseBean. Paged lists
 * decode as BaseListBean for paths under api/ and as BaseListBean2 for the other paths. Several
 * paths are used twice, with GET to read and POST to write, so a server path change can touch more
 * than one method.
 */
package com.fs.android.lianhe.net

import com.fs.android.lianhe.net.bean.AfterListBean
import com.fs.android.lianhe.net.bean.AnswerCardDetailsBean
import com.fs.android.lianhe.net.bean.AnswerCardEzBean
import com.fs.android.lianhe.net.bean.AreaUpdateBean
import com.fs.android.lianhe.net.bean.AuditionBean
import com.fs.android.lianhe.net.bean.AuditionInfoBean
import com.fs.android.lianhe.net.bean.BaoDianBean
import com.fs.android.lianhe.net.bean.BillBean
import com.fs.android.lianhe.net.bean.BookBean
import com.fs.android.lianhe.net.bean.BuyCourseBean
import com.fs.android.lianhe.net.bean.CadreBean
import com.fs.android.lianhe.net.bean.CityDataBean
import com.fs.android.lianhe.net.bean.ClassStudentBean
import com.fs.android.lianhe.net.bean.CollectBean
import com.fs.android.lianhe.net.bean.CosTempBean
import com.fs.android.lianhe.net.bean.CourseListBean
import com.fs.android.lianhe.net.bean.DoNumMonth
import com.fs.android.lianhe.net.bean.DurationExamBean
import com.fs.android.lianhe.net.bean.ErrorListBean
import com.fs.android.lianhe.net.bean.ExamListBean
import com.fs.android.lianhe.net.bean.ExerciseBean
import com.fs.android.lianhe.net.bean.FeedBackDetailsBean
import com.fs.android.lianhe.net.bean.GoodsDetailsBean
import com.fs.android.lianhe.net.bean.GoodsListBean
import com.fs.android.lianhe.net.bean.GoodsRateListBean
import com.fs.android.lianhe.net.bean.HelpDetailsBean
import com.fs.android.lianhe.net.bean.HelpListBean
import com.fs.android.lianhe.net.bean.HelpPhoneBean
import com.fs.android.lianhe.net.bean.HonorBean
import com.fs.android.lianhe.net.bean.ItemBean
import com.fs.android.lianhe.net.bean.LastRecordBean
import com.fs.android.lianhe.net.bean.ListenRecordBean
import com.fs.android.lianhe.net.bean.LiveListBean
import com.fs.android.lianhe.net.bean.LoginBean
import com.fs.android.lianhe.net.bean.MakeRecordBean
import com.fs.android.lianhe.net.bean.MessageBean
import com.fs.android.lianhe.net.bean.MyAddressBean
import com.fs.android.lianhe.net.bean.MyClassBean
import com.fs.android.lianhe.net.bean.MyLiveBean
import com.fs.android.lianhe.net.bean.OrderBean
import com.fs.android.lianhe.net.bean.PaymentInfoBean
import com.fs.android.lianhe.net.bean.RateBean
import com.fs.android.lianhe.net.bean.RateDetailsBean
import com.fs.android.lianhe.net.bean.SectionBean
import com.fs.android.lianhe.net.bean.ShopCarBean
import com.fs.android.lianhe.net.bean.SmartCreateCardBean
import com.fs.android.lianhe.net.bean.SmartQuestChildBean
import com.fs.android.lianhe.net.bean.SmartQuestListBean
import com.fs.android.lianhe.net.bean.SmsCodeBean
import com.fs.android.lianhe.net.bean.StatisticsDetailsBean
import com.fs.android.lianhe.net.bean.StatisticsTargetBean
import com.fs.android.lianhe.net.bean.StudentInfoBean
import com.fs.android.lianhe.net.bean.StudentScoreBean
import com.fs.android.lianhe.net.bean.TargetBean
import com.fs.android.lianhe.net.bean.TeacherInfoBean
import com.fs.android.lianhe.net.bean.UnitBean
import com.fs.android.lianhe.net.bean.UserClassListBean
import com.jallelin.common.ccc.net.BaseBean
import com.jallelin.common.ccc.net.BaseListBean
import com.jallelin.common.ccc.net.BaseListBean2
import com.jallelin.common.ccc.utils.SPUtils

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApiService {
// 1-登录，注册
    @FormUrlEncoded
    @POST("api/register")
    fun register(@Field("Phone") userName: String, @Field("Password") passWord: String, @Field("Password2") passWord2:String, @Field("SmsCode") smsCode: String): Observable<BaseBean<LoginBean>>

    /**
     * Type defaults to 1 and is always posted. A login that needs another Type value must pass it
     * explicitly, and the same holds for smsCodeLogin.
     */
    @FormUrlEncoded
    @POST("login")
    fun passWordLogin(@Field("Phone") userName: String, @Field("Password") passWord: String, @Field("Type") type: Int = 1): Observable<BaseBean<LoginBean>>

    /**
     * Shares the Type default with passWordLogin; the verification code takes the place of the
     * password field.
     */
    @FormUrlEncoded
    @POST("login-sms")
    fun smsCodeLogin(@Field("Phone") userName: String, @Field("SmsCode") smsCode: String, @Field("Type") type: Int = 1): Observable<BaseBean<LoginBean>>

    // 调用时就取 token：请求在 io 线程执行前，调用方已清除登录信息
    @GET("student/logout")
    fun logout(@Header("X-Token") token: String? = SPUtils.getString("sp_login_data_token")): Observable<BaseBean<Any>>

    /**
     * Posts the phone and SMS code as form fields. Unlike logout, it declares no X-Token header of
     * its own.
     */
    @FormUrlEncoded
    @POST("logoff")
    fun logoff(@Field("Phone") phone: String, @Field("SmsCode") smsCode: String): Observable<BaseBean<Any>>

    // 2-忘记修改密码
    @FormUrlEncoded
    @POST("verifyCode/sms")
    fun getSmsCode(@Field("Phone") phone: String, @Field("Type") type: Int): Observable<BaseBean<SmsCodeBean>>

    /**
     * Identifies the account by Phone. editPwd below posts no phone field at all.
     */
    @FormUrlEncoded
    @POST("forget")
    fun forgetPwd(@Field("SmsCode") smsCode: String, @Field("Password") password: String, @Field("Phone") phone: String): Observable<BaseBean<Any>>

    /**
     * Only the code and the new password are posted, with no account identifier among the form
     * fields.
     */
    @FormUrlEncoded
    @POST("student/password")
    fun editPwd(@Field("SmsCode") smsCode: String, @Field("Password") password: String): Observable<BaseBean<Any>>

    // 3-获取用户信息
    @GET("student")
    fun getStudentInfo(): Observable<BaseBean<StudentInfoBean>>

    /**
     * getCadre and getClassStudentList both decode into CadreBean lists from different paths, so a
     * change to CadreBean affects both calls.
     */
    @GET("class/cadre")
    fun getCadre(): Observable<BaseBean<MutableList<CadreBean>>>

    /**
     * Every field is nullable, and a null field is dropped from the form body. Passing only
     * realName, for example, posts just RealName and leaves the other profile values out of the
     * request.
     */
    @FormUrlEncoded
    @POST("student/info")
    fun editStudentInfo(@Field("RealName") realName: String?,
                        @Field("Avatar") avatar: String?,
                        @Field("Sex") sex: String?,
                        @Field("ProvinceID") provinceId: String?,
                        @Field("CityID") cityId: String?,
                        @Field("RegionID") regionId: String?,
                        @Field("IDCard") idCard: String?): Observable<BaseBean<Any>>

    /**
     * NewPhone travels in the same form post as the SMS code and the current password.
     */
    @FormUrlEncoded
    @POST("student/phone")
    fun editPhone(@Field("SmsCode") smsCode: String, @Field("Password") password: String, @Field("NewPhone") newPhone: String): Observable<BaseBean<Any>>

    /**
     * Nothing in this interface caches the key, so each call makes a new request.
     */
    @GET("upload/tmp-key")
    fun getCosTempKey(): Observable<BaseBean<CosTempBean>>

    // 4-班级相关
    @GET("class/list")
    fun getClassList(): Observable<BaseBean<MutableList<UserClassListBean>>> // 班级列表数据

    /**
     * Date defaults to null, so getClassRank("x") sends only Type. Date is added to the query only
     * when a non-null value is given.
     */
    @GET("class/ranking")
    fun getClassRank(@Query("Type") type: String, @Query("Date") date: String? = null): Observable<BaseBean<MutableList<MyClassBean>>>

    /**
     * Both IDs are Strings here, while changeClass takes ClassID as an Int.
     */
    @GET("class/student")
    fun getClassStudentInfo(@Query("StudentID") sId: String, @Query("ClassID") cId: String): Observable<BaseBean<ClassStudentBean>>

    @GET("class/student-list")
    fun getClassStudentList(): Observable<BaseBean<MutableList<CadreBean>>>

    /**
     * A null classId omits ClassID, which leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("class/change")
    fun changeClass(@Field("ClassID") classId: Int?): Observable<BaseBean<Any>>

    // 5-学习相关
    @GET("course/list")
    fun getCourseList(): Observable<BaseBean<MutableList<CourseListBean>>>

    /**
     * Size 999 asks for one large page. No Page parameter is exposed, so only that first page is
     * ever requested.
     */
    @GET("courseAudition/list")
    fun getAudition(@Query("Size") size: Int = 999): Observable<BaseListBean2<AuditionBean>>

    @GET("courseAudition/item")
    fun getAuditionInfo(@Query("ID") id: Int): Observable<BaseBean<AuditionInfoBean>>

    /**
     * Unlike course/list, this path sits under api/ and decodes into a read-only List.
     */
    @GET("api/courses/buy-list")
    fun getBuyCourse(): Observable<BaseBean<List<BuyCourseBean>>>

    /**
     * A null id omits ID from the query.
     */
    @GET("course/item")
    fun getGoodsDetails(@Query("ID") id: Int?):Observable<BaseBean<GoodsDetailsBean>>

    @GET("courseSection/item")
    fun getSectionDetails(@Query("CourseID") cId: Int, @Query("ID") sId: Int): Observable<BaseBean<SectionBean>>

    /**
     * getSectionList and getUnitList below both call courseSection/list with PID defaulting to 0.
     * They differ only in decoding into SectionBean or UnitBean, and in getUnitList accepting a
     * null CourseID, which drops it from the query.
     */
    @GET("courseSection/list")
    fun getSectionList(@Query("CourseID") cId: Int, @Query("PID") pId: Int = 0): Observable<BaseBean<List<SectionBean>>>

    @GET("courseSection/list")
    fun getUnitList(@Query("CourseID") cId: Int?, @Query("PID") pId: Int = 0): Observable<BaseBean<MutableList<UnitBean>>>

    /**
     * Same path as smartCreateQuestCard, but read with GET. Mod is always sent, while a null
     * CourseID is omitted.
     */
    @GET("question/smart")
    fun getSmartQuestList(@Query("CourseID") cId: Int?, @Query("Mod") mod: Int): Observable<BaseBean<MutableList<SmartQuestListBean>>>

    /**
     * QuestionTypeStyle is a String here but an Int in getErrorChildren. Either way it reaches the
     * query as the value's toString text.
     */
    @GET("question/smart-items")
    fun getSmartQuestChildList(@Query("CourseID") cId: Int, @Query("QuestionTypeStyle") quesTyle: String): Observable<BaseBean<MutableList<SmartQuestChildBean>>>

    /**
     * Month is passed through as given, and the response is a list of plain strings.
     */
    @GET("statistics/punch")
    fun getPunch(@Query("Month") month: String): Observable<BaseBean<List<String>>>

    @GET("learnRecords/last")
    fun getLastRecord(): Observable<BaseBean<LastRecordBean>>

    /**
     * Decodes into SmartCreateCardBean, the same type the card-creating POSTs return.
     */
    @GET("questionRecords/item")
    fun getAnswerCardDetails(@Query("ID") id: Int): Observable<BaseBean<SmartCreateCardBean>>

    /**
     * Keyed by QuestionRecordsId rather than ID, and the path sits under the api/ prefix.
     */
    @GET("api/question-records/records-item-ez")
    fun getAnswerCardEz(@Query("QuestionRecordsId") qId: Int): Observable<BaseBean<AnswerCardEzBean>>

    /**
     * Returns AnswerCardDetailsBean, while getAnswerCardDetails decodes SmartCreateCardBean
     * despite its name.
     */
    @FormUrlEncoded
    @POST("questionRecords/finish")
    fun finishQuest(@Field("ID") recordId: Int): Observable<BaseBean<AnswerCardDetailsBean>>

    /**
     * QuestionLong is a Long sent as its decimal text. Its unit is whatever the caller measured.
     */
    @FormUrlEncoded
    @POST("questionRecords/question-long")
    fun updateQuestLong(@Field("ID") recordId: Int, @Field("QuestionLong") time: Long): Observable<BaseBean<Any>>

    /**
     * Children defaults to false and is always sent as the text false. IsSummary defaults to null
     * and is omitted. For example, getQuest(5, 7, 1) queries ID=5, QrItemID=7, Next=1 and
     * Children=false, with no IsSummary.
     */
    @GET("questionRecords/question")
    fun getQuest(@Query("ID") recordId: Int, @Query("QrItemID") qId: Int, @Query("Next") next: Int, @Query("Children") children: Boolean = false, @Query("IsSummary") isSummary: Boolean? = null): Observable<BaseBean<ExerciseBean>>

    /**
     * Attachment defaults to null and is then left out of the form. A plain answer therefore posts
     * just ID, QrItemID and SubmitAnswer.
     */
    @FormUrlEncoded
    @POST("questionRecords/question")
    fun submitAnswer(@Field("ID") id: Int, @Field("QrItemID") qId: Int, @Field("SubmitAnswer") answer: String, @Field("Attachment") attachment: String? = null): Observable<BaseBean<ItemBean>>

    /**
     * The four card-creating POSTs (exam, section, err and smart) all decode SmartCreateCardBean,
     * so one response type serves every way of starting a set.
     */
    @FormUrlEncoded
    @POST("question/exam")
    fun createExamCard(@Field("CourseID") cId: Int, @Field("ExamID") eId: Int): Observable<BaseBean<SmartCreateCardBean>>

    @FormUrlEncoded
    @POST("question/section")
    fun createSectionCard(@Field("CourseID") cId: Int, @Field("CourseSectionID") sId: Int): Observable<BaseBean<SmartCreateCardBean>>

    /**
     * Offset is a String here, while smartCreateQuestCard sends ModTypeSelectOffset as an Int.
     */
    @FormUrlEncoded
    @POST("question/err")
    fun errorCreateQuestCard(@Field("CourseID") cId: Int, @Field("QuestionTypeStyle") quesTyle: String, @Field("Offset") offset: String): Observable<BaseBean<SmartCreateCardBean>>

    @FormUrlEncoded
    @POST("question/smart")
    fun smartCreateQuestCard(@Field("CourseID") cId: Int, @Field("QuestionTypeStyle") quesTyle: String, @Field("Mod") mod: Int, @Field("ModTypeSelectOffset") offset: Int): Observable<BaseBean<SmartCreateCardBean>>

    /**
     * A null CourseID is dropped from the query; Type is always sent.
     */
    @GET("question/exam")
    fun getExamList(@Query("CourseID") cId:Int?, @Query("Type") type:Int): Observable<BaseBean<List<ExamListBean>>>

    /**
     * CourseID is a non-null Int here, unlike in getExamList.
     */
    @GET("question/err")
    fun getErrorList(@Query("CourseID") cId:Int): Observable<BaseBean<List<ErrorListBean>>>

    @GET("question/err-items")
    fun getErrorChildren(@Query("CourseID") cId:Int, @Query("QuestionTypeStyle") qType: Int): Observable<BaseBean<MutableList<SmartQuestChildBean>>>

    /**
     * VideoLong and LearnLong are both posted as Long values in the same form, keyed by course and
     * section.
     */
    @FormUrlEncoded
    @POST("courseSection/learnVideoLong")
    fun postRecord(@Field("CourseID") cId: Int, @Field("CourseSectionID") sId:Int, @Field("VideoLong") videoLong: Long, @Field("LearnLong") learnLong: Long): Observable<BaseBean<Any>>

    /**
     * QuestionID is a String, although most question IDs elsewhere in this interface are Ints.
     */
    @FormUrlEncoded
    @POST("questionFeedback/feedback")
    fun postError(@Field("QuestionID") id: String, @Field("Type") type: Int, @Field("Remark") remark: String): Observable<BaseBean<Any>>

    /**
     * One path serves both adding and editing. Note defaults to null and is then omitted, so a
     * call without a note posts only QrItemID and Type.
     */
    @FormUrlEncoded
    @POST("questionCollection/collect")
    fun addEditNoteCollect(@Field("QrItemID") qId: Int, @Field("Type") type: Int, @Field("Note") note: String? = null): Observable<BaseBean<CollectBean>>

    /**
     * Page, Type and CourseID are always sent; a null Keyword is omitted from the query.
     */
    @GET("questionCollection/list")
    fun collectNoteList(@Query("Page") page:Int, @Query("Type") type: Int, @Query("CourseID") cId: Int, @Query("Keyword") keyword: String? = null):Observable<BaseListBean2<CollectBean>>

    // 6-学习统计
    @GET("statistics/target")
    fun getTarget(@Query("StudentId") studentId: String? = null): Observable<BaseBean<TargetBean>>

    /**
     * All six parameters are optional, so getStatisticsTarget() sends no query string at all. Week
     * is sent as true or false only when it is non-null.
     */
    @GET("statistics/target-val")
    fun getStatisticsTarget(@Query("St") st: String? = null, @Query("Et") et: String? = null, @Query("Month") month: String? = null, @Query("Week") week: Boolean? = null, @Query("StudentID") studentId: String? = null, @Query("ClassID") classId: String? = null):Observable<BaseBean<StatisticsTargetBean>>

    /**
     * Posts to the same path that getTarget reads with GET, and all three targets travel as
     * Strings.
     */
    @FormUrlEncoded
    @POST("statistics/target")
    fun setTarget(@Field("TargetLearnLong") targetLearnLong: String, @Field("TargetQuestionNum") targetQuestionNum: String, @Field("TargetScoresRate") targetScoresRate: String): Observable<BaseBean<Any>>

    @GET("statistics/question-num")
    fun getDoQuestNum(@Query("CourseID") cId: Int?, @Query("Type") type: String): Observable<BaseBean<List<DoNumMonth>>>

    /**
     * Spells the key CourseId, while getDoQuestNum spells it CourseID. Keep each spelling exactly
     * as written when editing either method.
     */
    @GET("statistics/overall")
    fun getStatisticsDetails(@Query("Type") type: String, @Query("CourseId") cId: Int?): Observable<BaseBean<StatisticsDetailsBean>>

    /**
     * Size 9999 requests one oversized page, and no Page parameter is exposed.
     */
    @GET("studentScore/list")
    fun getStudentScoreList(@Query("Size") size: Int = 9999): Observable<BaseListBean2<StudentScoreBean>>

    @GET("learnRecords/list")
    fun getListenRecord(@Query("CourseID") cId: Int, @Query("Page") page: Int): Observable<BaseListBean2<ListenRecordBean>>

    /**
     * Spells the key CourseId, unlike getListenRecord's CourseID.
     */
    @GET("questionRecords/list")
    fun getMakeRecordList(@Query("CourseId") cId: Int, @Query("Page") page: Int): Observable<BaseListBean2<MakeRecordBean>>

    // ---- 学习统计的一些批量删除----

    @FormUrlEncoded
    @POST("learnRecords/delete")
    fun deleteListenRecord(@Field("ID") id: String): Observable<BaseBean<Any>>

    /**
     * Like deleteListenRecord above, a batch goes in as one String form field named ID, so the
     * caller decides how several IDs are joined.
     */
    @FormUrlEncoded
    @POST("questionRecords/delete")
    fun deleteMakeRecord(@Field("ID") id: String): Observable<BaseBean<Any>>

    @FormUrlEncoded
    @POST("studentNotices/delete")
    fun deleteMessage(@Field("ID") id: String): Observable<BaseBean<Any>>

    /**
     * Uses the same single-String ID shape as the other delete calls.
     */
    @FormUrlEncoded
    @POST("questionCollection/delete")
    fun deleteCollect(@Field("ID") id: String): Observable<BaseBean<Any>>

    // 7-消息
    @GET("studentNotices/list")
    fun getMessageList(@Query("Type") type: Int, @Query("Page") page: Int): Observable<BaseListBean2<MessageBean>>

    /**
     * Takes no arguments and declares no typed payload beyond BaseBean<Any>.
     */
    @GET("studentNotices/pull")
    fun pullMessage(): Observable<BaseBean<Any>>

    /**
     * The ID is a String here, while getMessageList pages by an Int.
     */
    @GET("studentNotices/item")
    fun getMessageDetails(@Query("ID") id: String): Observable<BaseBean<MessageBean>>

    // 8-帮助与反馈

    @GET("api/helper/list")
    fun getHelpList(@Query("Size") size: Int = 999999): Observable<BaseListBean<HelpListBean>>

    /**
     * getHelpList above asks for Size 999999 so that all help items arrive on one page.
     * getHelpDetails spells its key Id rather than ID.
     */
    @GET("api/helper/item")
    fun getHelpDetails(@Query("Id") id: String): Observable<BaseBean<HelpDetailsBean>>

    @GET("api/helper/helper-phone")
    fun getHelpPhone(): Observable<BaseBean<HelpPhoneBean>>

    /**
     * Attachment is nullable and left out of the form when null, while ContactWay and Content are
     * always sent.
     */
    @FormUrlEncoded
    @POST("api/complaints/submit")
    fun postFeedBack(@Field("ContactWay") contactWay: String, @Field("Content") content: String, @Field("Attachment") attachment: String?): Observable<BaseBean<Any>>

    /**
     * A null id omits Id from the query.
     */
    @GET("api/complaints/item")
    fun getFeedBackDetails(@Query("Id") id: Int?): Observable<BaseBean<FeedBackDetailsBean>>

    // 9-书店

    @GET("api/goods/list")
    fun getGoodsList(@Query("Tag") tag: String? = null,
                     @Query("OwnerCategory") ownerCategory: String? = null,
                     @Query("Recommend") recommend: Int? = null,
                     @Query("Title") title: String? = null,
                     @Query("Size") size: Int = 20,
                     @Query("Page") page: Int): Observable<BaseListBean<GoodsListBean>>

    /**
     * A null Payment is dropped from the form. H5 defaults to false and is then always sent as the
     * text false.
     */
    @FormUrlEncoded
    @POST("api/orders/pay")
    fun getPaymentInfo(@Field("OrderSn") orderSn: String, @Field("Payment") payment: Int?, @Field("H5") isH5: Boolean = false): Observable<BaseBean<PaymentInfoBean>>

    /**
     * The whole area list comes back in one response with no paging parameters.
     */
    @GET("area")
    fun getCityData(): Observable<BaseBean<List<CityDataBean>>>

    /**
     * A null gId omits Id from the query.
     */
    @GET("api/goods/teaching-materials")
    fun getBook(@Query("Id") gId: Int?): Observable<BaseBean<MutableList<BookBean>>>

    @FormUrlEncoded
    @POST("api/goods/active-code")
    fun activeCode(@Field("ActiveCode") code: String): Observable<BaseBean<Any>>

    @GET("api/courses/teacher")
    fun getTeacherInfo(@Query("CourseId") cId: Int): Observable<BaseBean<TeacherInfoBean>>

    // 10-订单
    @GET("api/orders/list")
    fun getOrderList(@Query("Status") orderType: Int?, @Query("Page") page: Int, @Query("OrderSn") orderSn: String? = null, @Query("GoodsTitle") goodsTitle: String? = null): Observable<BaseListBean<OrderBean>>

    @GET("api/orders/item")
    fun getOrderDetails(@Query("Id") orderId: Int): Observable<BaseBean<OrderBean>>

    /**
     * This call is not form-encoded. The caller builds the RequestBody, including its media type,
     * and Retrofit sends it as it is.
     */
    @POST("api/orders/create")
    fun createOrder(@Body body: RequestBody): Observable<BaseBean<OrderBean>>

    /**
     * A null orderId omits Id and leaves the form empty; confirmGet behaves the same way.
     */
    @FormUrlEncoded
    @POST("api/orders/cancel")
    fun cancelOrder(@Field("Id") orderId: Int?): Observable<BaseBean<Any>>

    /**
     * Posts ten fields in one form. Type, Category and ReceiverId are nullable and dropped when
     * null, while the String fields are always sent, even when empty.
     */
    @FormUrlEncoded
    @POST("api/orders/invoice")
    fun askForBill(@Field("Id") billId: Int, @Field("OrderSn") orderSn: String, @Field("Type") billType: Int?, @Field("Category") category: Int?, @Field("Title") billTitle: String, @Field("Email") email: String, @Field("Phone") phone: String, @Field("TaxpayerNumber") taxpayerNumber: String, @Field("Remark") remark: String, @Field("ReceiverId") addressId: Int?): Observable<BaseBean<Any>>

    @FormUrlEncoded
    @POST("api/orders/complete")
    fun confirmGet(@Field("Id") orderId: Int?): Observable<BaseBean<Any>>

    /**
     * Posts to api/orders/after, the same path that getAfterSalesDetails reads with GET.
     */
    @FormUrlEncoded
    @POST("api/orders/after")
    fun postAfterSales(@Field("Reason") reason: String, @Field("OrderItemId") orderItemId: Int?): Observable<BaseBean<Any>>

    /**
     * A null orderItemId omits Id from the query.
     */
    @GET("api/orders/after")
    fun getAfterSalesDetails(@Query("Id") orderItemId: Int?): Observable<BaseBean<AfterListBean>>

    @GET("api/orders/after-list")
    fun getAfterList(@Query("Page") page: Int): Observable<BaseListBean<AfterListBean>>

    // 11-评论
    @GET("api/goods-comments/list")
    fun getRateList(@Query("IsComment") isComment: Boolean, @Query("Page") page: Int): Observable<BaseListBean<RateBean>>

    /**
     * getRateDetails and getRateDetailsFromMessage both read api/goods-comments/comment. The first
     * is keyed by OrderItemId as a String, the second by Id as a nullable Int that is omitted when
     * null. postRate writes to the same path.
     */
    @GET("api/goods-comments/comment")
    fun getRateDetails(@Query("OrderItemId") id: String): Observable<BaseBean<RateDetailsBean>>

    @GET("api/goods-comments/comment")
    fun getRateDetailsFromMessage(@Query("Id") id: Int?): Observable<BaseBean<RateDetailsBean>>

    @FormUrlEncoded
    @POST("api/goods-comments/comment")
    fun postRate(@Field("OrderItemId") id: String, @Field("Content") content: String, @Field("Star") star: Int): Observable<BaseBean<Any>>

    /**
     * CommentStar defaults to null and is omitted, so the star filter is sent only when a value is
     * given.
     */
    @GET("api/goods-comments/goods")
    fun getGoodsRate(@Query("Gid") goodsId: String, @Query("Page") page: Int, @Query("CommentStar") star: String? = null): Observable<BaseListBean<GoodsRateListBean>>

    // 12-发票申请
    @GET("api/orders/list")
    fun getBillList(@Query("InvoiceApply") type: Int, @Query("Page") page: Int, @Query("Status") status: Int?): Observable<BaseListBean<OrderBean>>

    /**
     * getBillList above reuses api/orders/list with an InvoiceApply filter. getBillDetails reads
     * api/orders/invoice, the path askForBill posts to, keyed by OrderSn.
     */
    @GET("api/orders/invoice")
    fun getBillDetails(@Query("OrderSn") orderSn: String): Observable<BaseBean<BillBean>>

    // 13-地址
    @GET("api/student-address/list")
    fun getAddressList(): Observable<BaseBean<MutableList<MyAddressBean>>>

    /**
     * All eight fields are required, and IsDefault is sent as an Int, so callers convert their
     * flag to a number before calling.
     */
    @FormUrlEncoded
    @POST("api/student-address/edit")
    fun addEditAddress(@Field("Id") addressId: Int, @Field("ProvinceId") provinceId: Int, @Field("CityId") cityId: Int, @Field("RegionId") areaId: Int, @Field("Address") adress: String, @Field("Contacts") name: String, @Field("ContactsPhone") phone: String, @Field("IsDefault") isDefaultInt: Int): Observable<BaseBean<Any>>

    @FormUrlEncoded
    @POST("api/student-address/delete")
    fun deleteAddress(@Field("Id") id: Int): Observable<BaseBean<Any>>

    @GET("api/student-address/default")
    fun getDefaultAddress(): Observable<BaseBean<MyAddressBean>>

    @GET("api/student-address/item")
    fun getAddressDetails(@Query("Id") addressId: Int): Observable<BaseBean<MyAddressBean>>

    /**
     * Type, Category and Page are all required, and each is always sent.
     */
    @GET("api/treasure-book/list")
    fun getBaoDian(@Query("Type") type: String, @Query("Category") category: String, @Query("Page") page: Int): Observable<BaseListBean<BaoDianBean>>

    @GET("api/treasure-book/item")
    fun getBaoDianDetails(@Query("Id") id: String): Observable<BaseBean<BaoDianBean>>

    /**
     * Posts only the item Id and declares no typed payload.
     */
    @FormUrlEncoded
    @POST("api/treasure-book/read")
    fun readNum(@Field("Id") id: String): Observable<BaseBean<Any>>

    @GET("api/site")
    fun getDurationExam(): Observable<BaseBean<DurationExamBean>>

    /**
     * Takes the same pair of String StudentID and ClassID values as getClassStudentInfo.
     */
    @GET("student/honor")
    fun getHonor(@Query("StudentID") sId: String, @Query("ClassID") cId: String): Observable<BaseBean<HonorBean>>

    /**
     * StudyIng defaults to 1, so a call with only the section id posts 1.
     */
    @FormUrlEncoded
    @POST("api/courses-section/study-ing")
    fun sectionStudying(@Field("CourseSectionId") csId: Int, @Field("StudyIng") state: Int = 1): Observable<BaseBean<Any>>

    /**
     * Type defaults to 1 and is always sent.
     */
    @GET("app-version")
    fun getVersion(@Query("Type") type: Int = 1): Observable<BaseBean<UpdateBean>>

    /**
     * Under the api/ prefix this list decodes as BaseListBean, while getMyLive below, on an
     * unprefixed path, decodes as BaseListBean2.
     */
    @GET("api/live/list")
    fun getLiveCourse(): Observable<BaseListBean<LiveListBean>>

    @GET("live/list")
    fun getMyLive(@Query("Status") status: String, @Query("Page") page: Int): Observable<BaseListBean2<MyLiveBean>>

    /**
     * A null id omits Id from the query.
     */
    @GET("api/live/subscribe-item")
    fun getLiveSubscribe(@Query("Id") id: Int?): Observable<BaseBean<MyLiveBean>>

    @FormUrlEncoded
    @POST("live/subscribe")
    fun subscribeLive(@Field("LiveID") liveId: String):Observable<BaseBean<Any>>

    /**
     * Posts the same single LiveID field as subscribeLive, but to a different path.
     */
    @FormUrlEncoded
    @POST("live/cancel")
    fun cancelSubscribeLive(@Field("LiveID") liveId: String):Observable<BaseBean<Any>>

    //购物车
    @GET("api/buy-cat/list")
    fun getShopCarList(@Query("Page") page: Int): Observable<BaseListBean<ShopCarBean>>

    /**
     * Num is sent as an Int alongside Gid, and the response decodes into ShopCarBean.
     */
    @FormUrlEncoded
    @POST("api/buy-cat/add")
    fun addShopCar(@Field("Gid") goodId: Int, @Field("Num") buyNum: Int): Observable<BaseBean<ShopCarBean>>

    /**
     * Cid is sent as one String.
     */
    @FormUrlEncoded
    @POST("api/buy-cat/clear")
    fun deleteShopCar(@Field("Cid") shopId: String): Observable<BaseBean<Any>>

    @GET("api/area/is-update")
    fun isAreaUpdate(): Observable<BaseBean<AreaUpdateBean>>

    /**
     * orderAdditional and orderCancelAdditional work as a pair: adding posts OrderItemId with Gid,
     * and cancelling posts only OrderItemId.
     */
    @FormUrlEncoded
    @POST("api/orders/additional")
    fun orderAdditional(@Field("OrderItemId") id: String, @Field("Gid") goodsId: String):Observable<BaseBean<Any>>

    /**
     * GoodsTag is required, and the response is a list of plain strings.
     */
    @GET("api/goods/ade-category")
    fun getGoodsCategory(@Query("GoodsTag") tag: String): Observable<BaseBean<List<String>>>

    @FormUrlEncoded
    @POST("api/orders/additional-cancel")
    fun orderCancelAdditional(@Field("OrderItemId") id: String):Observable<BaseBean<Any>>

    /**
     * Mirrors the order pair for cart entries. Adding posts Cid with Gid, and
     * shopCarCancelAdditional posts only Cid.
     */
    @FormUrlEncoded
    @POST("api/buy-cat/additional")
    fun shopCarAdditional(@Field("Cid") id: String, @Field("Gid") goodsId: String):Observable<BaseBean<Any>>

    @FormUrlEncoded
    @POST("api/buy-cat/additional-cancel")
    fun shopCarCancelAdditional(@Field("Cid") id: String):Observable<BaseBean<Any>>
}
