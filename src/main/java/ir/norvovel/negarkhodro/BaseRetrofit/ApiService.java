/*
 * Declares the app's HTTP client surface as a Retrofit interface: each abstract method maps one
 * relative endpoint path to a typed Call, and the configured converter turns the response body
 * into the named model class. Callers get an implementation from Retrofit, invoke a method to
 * obtain a Call, then execute or enqueue it. A Call runs only once, so a retry needs clone(). Most
 * methods send every argument as a URL query parameter on a POST with an empty body; a few use
 * form fields, one serialized body object, or multipart parts. Many names are overloaded,
 * sometimes onto the same path with different keys and sometimes onto different paths.
 */
package ir.norvovel.negarkhodro.BaseRetrofit;

import ir.norvovel.negarkhodro.Mdl.AgentCallbackModel;
import ir.norvovel.negarkhodro.Mdl.MdlCBAllBuy;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll1;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackAll2;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackBuy;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryDownload;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryLearn;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCategoryMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackChat;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackChat2;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackCountSabad;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackDownload;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackDownloadDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackLearn;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackLearnDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulat;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatCatalog;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatCatalogDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatGallery;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatVideo;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMahsulatVideoDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackMember;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNews;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNewsDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNotification;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackNotificationAll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstan;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackOstanMini;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackPoll;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackPollList;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackRegistery;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackReport;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackStor;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackStorDetails;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackTranslate;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackVersion;
import ir.norvovel.negarkhodro.Mdl.MdlCallBackView;
import ir.norvovel.negarkhodro.Mdl.MdlSend.MdlSendReport;
import ir.norvovel.negarkhodro.Mdl.MdlSend.MdlapiAddQustionFroum2;
import ir.norvovel.negarkhodro.Mdl.MdlapiActBack;
import ir.norvovel.negarkhodro.Mdl.MdlapiAddQustionFroum;
import ir.norvovel.negarkhodro.Mdl.MdlapiAddScore;
import ir.norvovel.negarkhodro.Mdl.MdlapiBackAmper;
import ir.norvovel.negarkhodro.Mdl.MdlapiCar;
import ir.norvovel.negarkhodro.Mdl.MdlapiCompany;
import ir.norvovel.negarkhodro.Mdl.MdlapiDetailsSystem;
import ir.norvovel.negarkhodro.Mdl.MdlapiErorCode;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumAnswerMe;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumCategory;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumLike;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustion;
import ir.norvovel.negarkhodro.Mdl.MdlapiFroumQustionDetails;
import ir.norvovel.negarkhodro.Mdl.MdlapiGetComment;
import ir.norvovel.negarkhodro.Mdl.MdlapiNamayandegiAct;
import ir.norvovel.negarkhodro.Mdl.MdlapiParametrStandard;
import ir.norvovel.negarkhodro.Mdl.MdlapiSearchPelak;
import ir.norvovel.negarkhodro.Mdl.MdlapiSearchTamirgah;
import ir.norvovel.negarkhodro.Mdl.MdlapiServiceNote;
import ir.norvovel.negarkhodro.Mdl.MdlapiServiceNoteAdd;
import ir.norvovel.negarkhodro.Mdl.MdlapiTamirgah;
import ir.norvovel.negarkhodro.Mdl.MdlapiTitleJob;
import ir.norvovel.negarkhodro.Mdl.MdlapiTypeSystem;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Form-encoded, so the mobile number travels in the request body rather than the URL. Retrofit
     * leaves out a field whose value is null, so a null mobile produces a body without that key.
     */
    @FormUrlEncoded
    @POST("Register/RequestCode")
    Call<MdlCallBackAll> apiRequestSms(@Field("mobile") String mobile);
    /**
     * The Java parameter named mobile is sent under the key Number, and Message under Message;
     * both go in the form body.
     */
    @FormUrlEncoded
    @POST("Sms/SendSms")
    Call<MdlCallBackAll> apiSendSms(@Field("Number") String mobile,@Field("Message") String Message);
    /**
     * Sends the id, mobile and vcode values together with nine device descriptors prefixed ai, as
     * twelve form fields. Every parameter is a String, so two swapped arguments still compile and
     * silently send each value under the other's key; keep call sites in declaration order.
     */
    @FormUrlEncoded
    @POST("Register/VerifyCode")
    Call<MdlCallBackRegistery> apiSendVerification(@Field("id") String id,
                                                   @Field("mobile") String mobile,
                                                   @Field("vcode") String vcode,
                                                   @Field("aiMobile") String aiMobile,
                                                   @Field("aiAppVer") String aiAppVer,
                                                   @Field("aiDeviceID") String aiDeviceID,
                                                   @Field("aiSimOperatorName") String aiSimOperatorName,
                                                   @Field("aiDeviceSoftVer") String aiDeviceSoftVer,
                                                   @Field("aiAndroidVer") String aiAndroidVer,
                                                   @Field("aiSdkVer") String aiSdkVer,
                                                   @Field("aiVerification") String aiVerification,
                                                   @Field("aiSimSerialNumber") String aiSimSerialNumber
    );

    /**
     * Carries the same nine ai device fields, in the same order, as the tail of
     * apiSendVerification, but without id, mobile or vcode, and posts them to the
     * install-registration path. The response is parsed into the same registration model.
     */
    @FormUrlEncoded
    @POST("AppInstall/InstallRegister")
    Call<MdlCallBackRegistery> apiSendInstallApp(
            @Field("aiMobile") String aiMobile,
            @Field("aiAppVer") String aiAppVer,
            @Field("aiDeviceID") String aiDeviceID,
            @Field("aiSimOperatorName") String aiSimOperatorName,
            @Field("aiDeviceSoftVer") String aiDeviceSoftVer,
            @Field("aiAndroidVer") String aiAndroidVer,
            @Field("aiSdkVer") String aiSdkVer,
            @Field("aiVerification") String aiVerification,
            @Field("aiSimSerialNumber") String aiSimSerialNumber
    );

    /**
     * Sends only four of the install fields, and as query parameters rather than form fields, so
     * Retrofit URL-encodes them into the address. A null argument is dropped from the query.
     */
    @POST("AppInstall/Post_Reg_Install")
    Call<MdlCallBackAll> apiSendInstallAppError(
            @Query("aiMobile") String aiMobile,
            @Query("aiAppVer") String aiAppVer,
            @Query("aiAndroidVer") String aiAndroidVer,
            @Query("aiSdkVer") String aiSdkVer
    );

    /**
     * Both page and filter are Strings, so a numeric page is converted by the caller; for example,
     * String.valueOf(2) gives "2" and the request carries page=2 in its query.
     */
    @POST("News/GetAllNews")
    Call<MdlCallBackNews> apiGetNews(@Query("page") String page, @Query("filter") String filter);

    /**
     * Fetches one news item by its id and returns the detail model, unlike the two list calls
     * around it.
     */
    @POST("News/GetNews")
    Call<MdlCallBackNewsDetails> GetNews(@Query("id") String id);

    /**
     * Shares MdlCallBackNews with apiGetNews, so paged listings and search results come back in
     * the same shape; the text goes under search instead of filter.
     */
    @POST("News/SearchNews")
    Call<MdlCallBackNews> apiGetNewsSearch(@Query("page") String page, @Query("search") String search);

    /**
     * Returns the user's full notification list, while apiGetMyNotificationNoWiew below posts to
     * the NoView path and parses into a different model.
     */
    @POST("Notification/GetAllNotification")
    Call<MdlCallBackNotificationAll> apiGetAllNotification(@Query("UserID") String UserID);

    /**
     * Two overloads share this name but call different controllers. The no-argument form posts to
     * LearnCategory/GetAllLearnCategory and yields the category list. The id-and-page form posts
     * to Learn/GetAllLearnCategory and yields the items of one category.
     */
    @POST("LearnCategory/GetAllLearnCategory")
    Call<MdlCallBackCategoryLearn> apiGetAllLearnCategory();

    /**
     * The id names one learn category under the lowercase key id, and page is sent exactly as the
     * caller formats it.
     */
    @POST("Learn/GetAllLearnCategory")
    Call<MdlCallBackLearn> apiGetAllLearnCategory(@Query("id") String id, @Query("page") String page);

    /**
     * Detail fetch for a single learn item, keyed by lowercase id like the listing above.
     */
    @POST("Learn/GetLearn")
    Call<MdlCallBackLearnDetails> GetLearn(@Query("id") String id);

    /**
     * A paged search that parses into the same MdlCallBackLearn model as the category listing, so
     * both return the same list structure.
     */
    @POST("Learn/SearchLearn")
    Call<MdlCallBackLearn> apiGetAllLearnSearch(@Query("page")String page ,@Query("search")String search);

    /**
     * Keyed by UserID with a capital U, unlike the lowercase user key used by the favourite calls
     * further down.
     */
    @POST("Notification/GetAllNotificationNoView")
    Call<MdlCallBackNotification> apiGetMyNotificationNoWiew(@Query("UserID") String UserID);

    /**
     * Reports a notification view. ID is the notification, UserID is the reader and AppVer is the
     * client version string, all sent as query keys spelled exactly as written.
     */
    @POST("Notification/NotificationViewSave")
    Call<MdlCallBackAll> apiShowNotification(@Query("ID") String id,@Query("UserID") String UserID,
                                             @Query("AppVer") String AppVer);
    /**
     * The download detail call uses the uppercase key ID, while the download listing below uses
     * lowercase id; each call must keep its own spelling.
     */
    @POST("Download/GetDownload")
    Call<MdlCallBackDownloadDetails> apiGetDownload(@Query("ID") String id);

    /**
     * Same split as the learn overloads. Without arguments this posts to
     * DownloadCategory/GetAllDownloadCategory for the category list; the overload below posts to
     * Download/GetAllDownloadCategory for one category's items.
     */
    @POST("DownloadCategory/GetAllDownloadCategory")
    Call<MdlCallBackCategoryDownload> apiGetAllDownloadCategory();

    /**
     * Takes a category id plus page; both are Strings, so swapping them compiles but sends each
     * value under the wrong key.
     */
    @POST("Download/GetAllDownloadCategory")
    Call<MdlCallBackDownload> apiGetAllDownloadCategory(@Query("id") String id, @Query("page") String page);

    /**
     * Takes no arguments, so the request is a bare POST to the path with an empty body.
     */
    @POST("App/LastVersion")
    Call<MdlCallBackVersion> apiLastVersion();

    /**
     * This no-argument form lists product categories. The two-argument method with the same name
     * further down posts to Products/GetAllProductInCategory instead.
     */
    @POST("ProductCategories/GetAllProductCategories")
    Call<MdlCallBackCategoryMahsulat> apiGetAllProductCategory();

    /**
     * Sends both the product ID and the requesting user's UserID as query keys.
     */
    @POST("StoreProduct/GetStoreProduct")
    Call<MdlCallBackStorDetails> apiGetDetailsStor(@Query("ID") String id, @Query("UserID") String userID);

    /**
     * Paged store listing filtered by type. The same MdlCallBackStor model is reused by the
     * favourite list and the basket below.
     */
    @POST("StoreProduct/GetStoreProductCategory")
    Call<MdlCallBackStor> apiGetStor(@Query("page") String page, @Query("type") String type);

    /**
     * The favourite list, add and remove all identify the user with lowercase user; add and remove
     * identify the product with pid.
     */
    @POST("StoreProductFav/GetAllProductFav")
    Call<MdlCallBackStor> apiGetFav(@Query("page") String page, @Query("user") String user);

    @POST("StoreProductFav/AddProductFav")
    Call<MdlCallBackAll> apiAddFav(@Query("pid") String pid, @Query("user") String user);

    /**
     * The path string is sent exactly as written, so changing its spelling changes which endpoint
     * is called.
     */
    @POST("StoreProductFav/RempveProductFav")
    Call<MdlCallBackAll> apiRemoveFav(@Query("pid") String pid, @Query("user") String user);

    /**
     * The basket parses into the same store model as the product listing, keyed by UserID.
     */
    @POST("StoreProductBasket/GetAllProductBasket")
    Call<MdlCallBackStor> apiGetSabadKharid(@Query("UserID") String userID);

    /**
     * Sends the device Serial and the user's ID and returns the generic MdlCallBackAll model.
     */
    @POST("CodeDehi/GetCode")
    Call<MdlCallBackAll> apiCodeDehi(@Query("Serial") String Serial,
                                     @Query("UserID") String userID);


    /**
     * The Java parameter CountID is sent under the key ID, and Count under Count. Both are
     * Strings, so a caller holding int values converts them first.
     */
    @POST("StoreProductBasket/ChangeBasketCount")
    Call<MdlCallBackCountSabad> apiPlusSabadKharid(@Query("ID") String CountID, @Query("Count") String Count);

    /**
     * Add and remove share the MdlCallBackBuy model and the same two keys, ProductID and UserID;
     * they differ only in path.
     */
    @POST("StoreProductBasket/RemoveProductBasket")
    Call<MdlCallBackBuy> apiRemoveSabadKharid(@Query("ProductID") String ProductID, @Query("UserID") String UserID);

    @POST("StoreProductBasket/AddProductBasket")
    Call<MdlCallBackBuy> apiAddSabadKharid(@Query("ProductID") String ProductID, @Query("UserID") String UserID);

    @Multipart
    @POST("Upload/ReportFile")
    Call<MdlCallBackAll> apiFile(@Query("ID") String reportID, @Part MultipartBody.Part image);
    /**
     * Both this method and apiSetReportChat post to Report/ReportResponseRegister with the same
     * three query keys. This one adds a file part; the one below sends a text-only reply.
     */
    @Multipart
    @POST("Report/ReportResponseRegister")
    Call<MdlCallBackChat2> apiFileChat(@Query("ReportID") String ReportID, @Query("UserID") String UserID,
                                  @Query("Message") String Message, @Part MultipartBody.Part Body);
    @POST("Report/ReportResponseRegister")
    Call<MdlCallBackChat2> apiSetReportChat(@Query("ReportID") String ReportID, @Query("UserID") String UserID,
                                        @Query("Message") String Message);

    /**
     * The product gallery, video list, catalog list and product detail calls each take one product
     * id.
     */
    @POST("Products/GetProductGallery")
    Call<MdlCallBackMahsulatGallery> apiGetProductAllGallery(@Query("id")String id);

    /**
     * The video list uses lowercase id for the product, while the single-video call below uses
     * uppercase ID for the video.
     */
    @POST("Products/GetAllVideo")
    Call<MdlCallBackMahsulatVideo> apiGetProductAllVideo(@Query("id")String id);
    @POST("Products/GetVideo")
    Call<MdlCallBackMahsulatVideoDetails> apiGetProductVideo(@Query("ID")String ID);

    /**
     * The catalog list and catalog detail both use lowercase id but return different models.
     */
    @POST("Products/GetAllCatalog")
    Call<MdlCallBackMahsulatCatalog> apiGetProductAllCatalog(@Query("id")String id);
    @POST("Products/GetCatalog")
    Call<MdlCallBackMahsulatCatalogDetails> apiGetProductCatalog(@Query("id")String id);

    @POST("Products/GetProduct")
    Call<MdlCallBackMahsulatDetails> apiGetProduct(@Query("id")String id);

    /**
     * Shares its name with the no-argument category call above. Passing id and page selects this
     * path, which lists the products inside one category.
     */
    @POST("Products/GetAllProductInCategory")
    Call<MdlCallBackMahsulat> apiGetAllProductCategory(@Query("id") String id, @Query("page") String page);

    /**
     * The single poll and the poll list are both keyed by UserID and differ in path and model.
     */
    @POST("Poll/GetPoll")
    Call<MdlCallBackPoll> apiGetPoll(@Query("UserID") String UserID);

    @POST("Poll/GetAllPoll")
    Call<MdlCallBackPollList> apiGetPollList(@Query("UserID") String UserID);

    /**
     * The visit counters for products, learn items and downloads each take one lowercase id and
     * differ only by controller.
     */
    @POST("Products/ChangeVisit")
    Call<MdlCallBackAll> apiAddVisitProduct(@Query("id") String id);

    @POST("Learn/ChangeVisit")
    Call<MdlCallBackAll> apiAddVisitLirn(@Query("id") String id);

    /**
     * Uses lowercase user as its key, matching the favourite calls rather than the UserID calls.
     */
    @POST("Options/GetIsActivation")
    Call<MdlCallBackAll> apiActionFaalsazi(@Query("user") String user);

    @POST("Download/ChangeVisit")
    Call<MdlCallBackAll> apiAddVisitDownload(@Query("id") String id);

    /**
     * Records one poll answer: PollID selects the poll, UserID the voter, and Resp carries the
     * chosen response as a string.
     */
    @POST("Poll/PollRespRegister")
    Call<MdlCallBackAll> apiPollRespRegister(@Query("PollID") String PollID,
                                             @Query("UserID") String UserID,
                                             @Query("Resp") String Resp);

    @POST("Report/ReportRegister")
    Call<MdlCallBackAll1> apiAddReport(@Body MdlSendReport mdlSendReport);


    /**
     * All five values, including the free-text Body, are placed in the URL query rather than in a
     * request body.
     */
    @POST("Contact/ContactRegister")
    Call<MdlCallBackAll1> apiAddContact(@Query("Type") String Type,
                                        @Query("Name") String Name,
                                        @Query("Mobile") String Mobile,
                                        @Query("Email") String Email,
                                        @Query("Body") String Body);

    /**
     * Lists a user's reports. The ReportID from a report feeds apiGetChat and the two reply
     * methods above.
     */
    @POST("Report/GetReportUser")
    Call<MdlCallBackReport> apiGetReport(@Query("UserID") String UserID);

    @POST("Report/GetReportResponse")
    Call<MdlCallBackChat> apiGetChat(@Query("ReportID") String ReportID);

    /**
     * The same viewID can be fetched with or without a header; both paths parse into
     * MdlCallBackView.
     */
    @POST("View/GetView")
    Call<MdlCallBackView> apiGetHelp(@Query("viewID") String viewID);

    @POST("View/GetViewNoHeader")
    Call<MdlCallBackView> apiGetHelpNoHeader(@Query("viewID") String viewID);

    /**
     * Uses the same PropertyID key as apiErrorCode, which is reached through the system-properties
     * list below.
     */
    @POST("Tools/StandardParametersList")
    Call<MdlapiParametrStandard> apiParametrStandard(@Query("PropertyID") String PropertyID);


    /**
     * Looks a member up by Mobile, while the purchased-products call next to it is keyed by
     * UserID.
     */
    @POST("Member/GetMemberByMobile")
    Call<MdlCallBackMember> apiGetMember(@Query("Mobile") String Mobile);

    @POST("Member/GetAllBuyProduct")
    Call<MdlCBAllBuy> apiGetMyMahsulat(@Query("UserID") String UserID);

    /**
     * Two apiAddMember overloads post to Member/EditMember. This eight-argument form returns
     * MdlCallBackAll. The nine-argument form below adds Address and returns MdlCallBackAll2. Every
     * parameter is a String, so Java picks the overload purely by argument count.
     */
    @POST("Member/EditMember")
    Call<MdlCallBackAll> apiAddMember(@Query("MemberID") String MemberID,
                                      @Query("Name") String Name,
                                      @Query("Family") String Family,
                                      @Query("NID") String NID,
                                      @Query("Province") String Province,
                                      @Query("City") String City,
                                      @Query("JobTitles") String JobTitles,
                                      @Query("Email") String Email
    );


    /**
     * Address sits between City and JobTitles here, so a caller converting an eight-argument call
     * must insert it at that position, not at the end.
     */
    @POST("Member/EditMember")
    Call<MdlCallBackAll2> apiAddMember(@Query("MemberID") String MemberID,
                                       @Query("Name") String Name,
                                       @Query("Family") String Family,
                                       @Query("NID") String NID,
                                       @Query("Province") String Province,
                                       @Query("City") String City,
                                       @Query("Address") String Address,
                                       @Query("JobTitles") String JobTitles,
                                       @Query("Email") String Email
    );

    /**
     * The avatar upload identifies the member by Mobile rather than MemberID and parses the reply
     * into the member model.
     */
    @Multipart
    @POST("Upload/MemberImage")
    Call<MdlCallBackMember> apiAvatar(@Query("Mobile") String Mobile, @Part MultipartBody.Part image);

    /**
     * Six apiSearchTamirgah overloads post to the same path and differ only in which query keys
     * they set. They take one, two, three, four, five and seven Strings, so Java picks among them
     * by argument count alone. A key absent from the chosen overload is not sent.
     */
    @POST("RepairShop/GetAllRepairShop")
    Call<MdlapiSearchTamirgah> apiSearchTamirgah(@Query("page") String page);

    /**
     * Page plus free-text search.
     */
    @POST("RepairShop/GetAllRepairShop")
    Call<MdlapiSearchTamirgah> apiSearchTamirgah(@Query("page") String page,@Query("search") String search);

    /**
     * Page, province and city, with no search text; compare the four-argument form, which adds
     * search.
     */
    @POST("RepairShop/GetAllRepairShop")
    Call<MdlapiSearchTamirgah> apiSearchTamirgah(@Query("page") String page,@Query("provine") String provine,@Query("city") String city);

    /**
     * The five-argument form adds filter to the search text.
     */
    @POST("RepairShop/GetAllRepairShop")
    Call<MdlapiSearchTamirgah> apiSearchTamirgah(@Query("page") String page,@Query("search") String search,
                                                 @Query("filter") String filter,
                                                 @Query("city") String city,
                                                 @Query("city") String search2);

    /**
     * The province is sent under the key "provine".
     */
    @POST("RepairShop/GetAllRepairShop")
    Call<MdlapiSearchTamirgah> apiSearchTamirgah(@Query("page") String page,@Query("search") String search,
                                                 @Query("filter") String filter,
                                                 @Query("provine") String province,
                                                 @Query("city") String city,
                                                 @Query("latitude") String lat,
                                                 @Query("longitude") String longi);

    /**
     * Retrofit keys on the annotations, so "provine" here carries the province.
     */
    @POST("RepairShop/GetAllRepairShop")
    Call<MdlapiSearchTamirgah> apiSearchTamirgah(@Query("page") String page,
                                                 @Query("search") String search,
                                                 @Query("provine") String provine,
                                                 @Query("city") String city);


    /**
     * Lists the job titles whose values the member and repair-shop edits send under JobTitles.
     */
    @POST("RepairShop/GetJobTitles")
    Call<MdlapiTitleJob> apiGetJobTitle();

    /**
     * Lists the provinces. A province's ID then feeds apiGetCitiesProvince as ProvinceID.
     */
    @POST("Province/GetAllProvince")
    Call<MdlCallBackOstan> apiGetAllProvince();

    @POST("Province/GetCitiesProvince")
    Call<MdlCallBackOstanMini> apiGetCitiesProvince(@Query("ProvinceID") String ProvinceID);

    /**
     * The edit overloads below take the shop ID that this lookup can supply.
     */
    @POST("RepairShop/GetRepairShopByMemberID")
    Call<MdlapiTamirgah> apiGetTamirgah(@Query("MemberID") String MemberID);
    /**
     * The text-only edit takes thirteen Strings. The multipart overload below puts the image part
     * first and takes fourteen arguments, so the two never clash.
     */
    @POST("RepairShop/EditRepairShop")
    Call<MdlCallBackAll> apiEditJob(@Query("RepairShopID") String RepairShopID,
                                    @Query("MemberID") String MemberID,
                                    @Query("Title") String Title,
                                    @Query("Notes") String Notes,
                                    @Query("Latitude") String Latitude,
                                    @Query("Longitude") String Longitude,
                                    @Query("Phone") String Phone,
                                    @Query("Mobile") String Mobile,
                                    @Query("Province") String Province,
                                    @Query("City") String City,
                                    @Query("Address") String Address,
                                    @Query("WorkHours") String WorkHours,
                                    @Query("JobTitles") String JobTitles);

    /**
     * Even in multipart form, every text field stays a query parameter; only Image travels in the
     * multipart body.
     */
    @Multipart
    @POST("RepairShop/EditRepairShop")
    Call<MdlCallBackAll> apiEditJob(@Part MultipartBody.Part Image,
                                    @Query("RepairShopID") String RepairShopID,
                                    @Query("MemberID") String MemberID,
                                    @Query("Title") String Title,
                                    @Query("Notes") String Notes,
                                    @Query("Latitude") String Latitude,
                                    @Query("Longitude") String Longitude,
                                    @Query("Phone") String Phone,
                                    @Query("Mobile") String Mobile,
                                    @Query("Province") String Province,
                                    @Query("City") String City,
                                    @Query("Address") String Address,
                                    @Query("WorkHours") String WorkHours,
                                    @Query("JobTitles") String JobTitles);

    /**
     * Same fields as apiEditJob minus RepairShopID, so the text-only add takes twelve arguments
     * and the multipart add takes thirteen.
     */
    @POST("RepairShop/AddRepairShop")
    Call<MdlCallBackAll> apiAddJob(@Query("MemberID") String MemberID,
                                   @Query("Title") String Title,
                                   @Query("Notes") String Notes,
                                   @Query("Latitude") String Latitude,
                                   @Query("Longitude") String Longitude,
                                   @Query("Phone") String Phone,
                                   @Query("Mobile") String Mobile,
                                   @Query("Province") String Province,
                                   @Query("City") String City,
                                   @Query("Address") String Address,
                                   @Query("WorkHours") String WorkHours,
                                   @Query("JobTitles") String JobTitles);

    /**
     * The file part here is named Body in Java, but a bare MultipartBody.Part carries its own
     * form-data name, which the caller sets.
     */
    @Multipart
    @POST("RepairShop/AddRepairShop")
    Call<MdlCallBackAll> apiAddJob(@Part MultipartBody.Part Body,
                                   @Query("MemberID") String MemberID,
                                   @Query("Title") String Title,
                                   @Query("Notes") String Notes,
                                   @Query("Latitude") String Latitude,
                                   @Query("Longitude") String Longitude,
                                   @Query("Phone") String Phone,
                                   @Query("Mobile") String Mobile,
                                   @Query("Province") String Province,
                                   @Query("City") String City,
                                   @Query("Address") String Address,
                                   @Query("WorkHours") String WorkHours,
                                   @Query("JobTitles") String JobTitles);


    /**
     * Lists the comments for one repair shop, which apiAddScor below can add to.
     */
    @POST("RepairShop/GetAllRepairShopComment")
    Call<MdlapiGetComment> apiGetComment(@Query("RepairShopID") String RepairShopID);

    /**
     * Scores one shop on four criteria, Specialty, Amount, DeliveryTime and Behavior, plus
     * free-text Comments, all as Strings in the query.
     */
    @POST("RepairShop/AddRepairShopUserScore")
    Call<MdlapiAddScore> apiAddScor(@Query("MemberID") String MemberID,
                                    @Query("RepairShopID") String RepairShopID,
                                    @Query("Specialty") String Specialty,
                                    @Query("Amount") String Amount,
                                    @Query("DeliveryTime") String DeliveryTime,
                                    @Query("Behavior") String Behavior,
                                    @Query("Comments") String Comments);


    /**
     * Two overloads share this name. One argument posts to Forum/GetAllQuestions, and CategoryID
     * plus page posts to Forum/CategoryQuestions. Both return MdlapiFroumQustion.
     */
    @POST("Forum/GetAllQuestions")
    Call<MdlapiFroumQustion> apiGetFroumAllQustion(@Query("page") String page);

    /**
     * CategoryID comes first and page second; both are Strings, so reversing them compiles but
     * queries the wrong category.
     */
    @POST("Forum/CategoryQuestions")
    Call<MdlapiFroumQustion> apiGetFroumAllQustion(@Query("CategoryID") String CategoryID, @Query("page") String page);

    /**
     * The user's own questions are paged, while MyAnswers below takes no page key.
     */
    @POST("Forum/MyQuestions")
    Call<MdlapiFroumQustion> apiGetFroumMyQustion(@Query("MemberID") String MemberID,
                                                  @Query("page") String page);
    @POST("Forum/MyAnswers")
    Call<MdlapiFroumAnswerMe> apiGetMyAnswer(@Query("MemberID") String MemberID);
    /**
     * Supplies the categories whose IDs are used as CategoryID by the listing and add-question
     * calls.
     */
    @POST("Forum/Categories")
    Call<MdlapiFroumCategory> apiGetFroumCategory();

    /**
     * The text-only question form. The overload below adds a file part in front of the same four
     * query keys.
     */
    @POST("Forum/AddQuestion")
    Call<MdlapiAddQustionFroum> apiAddQustion(@Query("CategoryID") String CategoryID,
                                              @Query("MemberID") String MemberID,
                                              @Query("Title") String Title,
                                              @Query("Body") String Body);

    @Multipart
    @POST("Forum/AddQuestion")
    Call<MdlapiAddQustionFroum> apiAddQustion(@Part MultipartBody.Part file,
                                              @Query("CategoryID") String CategoryID,
                                              @Query("MemberID") String MemberID,
                                              @Query("Title") String Title,
                                              @Query("Body") String Body);

    /**
     * Fetches one question by QuestionID into the detail model.
     */
    @POST("Forum/GetQuestion")
    Call<MdlapiFroumQustionDetails> apiGetFroumQustionDetails(@Query("QuestionID") String QuestionID);

    /**
     * Type and QGUID identify what is liked and Status is forwarded as given, all as query keys.
     */
    @POST("Forum/AddLike")
    Call<MdlapiFroumLike> apiFroumLike(@Query("MemberID") String MemberID,
                                       @Query("Type") String Type,
                                       @Query("QGUID") String QGUID,
                                       @Query("Status") String Status);



    /**
     * Three methods post to Forum/AddAnswer. This one and apiGetFroumAddAnswer2 take identical
     * parameters, and Java cannot overload on return type alone, so the variant parsing into
     * MdlapiAddQustionFroum2 needs its own name.
     */
    @POST("Forum/AddAnswer")
    Call<MdlapiAddQustionFroum> apiGetFroumAddAnswer(@Query("MemberID") String MemberID,
                                                     @Query("Type") String Type,
                                                     @Query("QGUID") String QGUID,
                                                     @Query("QuestionID") String QuestionID,
                                                     @Query("Body") String Body);


    @POST("Forum/AddAnswer")
    Call<MdlapiAddQustionFroum2> apiGetFroumAddAnswer2(@Query("MemberID") String MemberID,
                                                       @Query("Type") String Type,
                                                       @Query("QGUID") String QGUID,
                                                       @Query("QuestionID") String QuestionID,
                                                       @Query("Body") String Body);


    /**
     * The multipart answer puts the file part first; the other fields stay in the query.
     */
    @Multipart
    @POST("Forum/AddAnswer")
    Call<MdlapiAddQustionFroum> apiGetFroumAddAnswer(@Part MultipartBody.Part file,
                                                     @Query("MemberID") String MemberID,
                                                     @Query("Type") String Type,
                                                     @Query("QGUID") String QGUID,
                                                     @Query("QuestionID") String QuestionID,
                                                     @Query("Body") String Body);

    /**
     * Reuses the add-question response model for forum reports, with Type and QGUID naming the
     * reported item.
     */
    @POST("Forum/AddReport")
    Call<MdlapiAddQustionFroum> apiGetFroumAddReport(@Query("MemberID") String MemberID,
                                                     @Query("Type") String Type,
                                                     @Query("QGUID") String QGUID,
                                                     @Query("Body") String Body);


    /**
     * The agent activations listed here supply the AgentID passed to apiGetCodeAct.
     */
    @POST("DeviceActivations/GetAllAgentActivation")
    Call<MdlapiNamayandegiAct> apiGetNamayandegiAct();

    /**
     * Sends device, agent, coordinates under Lat and Long, Serial and RequestCode. The Java
     * parameter named Long is a String that only hides the type name inside this declaration.
     */
    @POST("DeviceActivations/DeviceActivations")
    Call<MdlCallBackAll> apiGetCodeAct(@Query("MemberID") String MemberID,
                                       @Query("DeviceName") String DeviceName,
                                       @Query("AgentID") String AgentID,
                                       @Query("Lat") String Lat,
                                       @Query("Long") String Long,
                                       @Query("Serial") String Serial,
                                       @Query("RequestCode") String RequestCode);

    @POST("DeviceActivations/GetDeviceActivationMember")
    Call<MdlapiActBack> apiGetListAct(@Query("MemberID") String MemberID);

    /**
     * Two apiSearchAgent overloads share one path. The two-argument form takes provine first and
     * page second, the reverse of the repair-shop search order.
     */
    @POST("Agent/GetAllAgent")
    Call<AgentCallbackModel> apiSearchAgent(@Query("page") String page);

    @POST("Agent/GetAllAgent")
    Call<AgentCallbackModel> apiSearchAgent(@Query("provine") String provine, @Query("page") String page);

    /**
     * Start of a lookup chain whose keys run CompanyID, then CarID, then SystemID, then
     * PropertyID, with each list narrowing the next.
     */
    @POST("Tools/CarCompaniesAll")
    Call<MdlapiCompany> apiCompany();

    @POST("Tools/CarsList")
    Call<MdlapiCar> apiCar(@Query("CompanyID") String CompanyID);

    @POST("Tools/CarSystemsList")
    Call<MdlapiTypeSystem> apiTypeSystem(@Query("CarID") String CarID);

    /**
     * Takes the same SystemID as apiDetailsSystem, but this path returns error types, parsed into
     * the same model as the system list.
     */
    @POST("Tools/CarErrorTypesList")
    Call<MdlapiTypeSystem> apiTypeCode(@Query("SystemID") String SystemID);


    @POST("Tools/CarSystemPropertiesList")
    Call<MdlapiDetailsSystem> apiDetailsSystem(@Query("SystemID") String SystemID);

    /**
     * Takes a PropertyID from the system-properties list and the error code text, both as query
     * keys.
     */
    @POST("Tools/GetCarErrorCode")
    Call<MdlapiErorCode> apiErrorCode(@Query("PropertyID") String PropertyID,
                                      @Query("ErrorCode") String ErrorCode);

    /**
     * No arguments; a bare POST with an empty body.
     */
    @POST("Transportation/GetAllTransportation")
    Call<MdlCallBackTranslate> apiGetTranslate();

    /**
     * Paged by page alone, with no filter key.
     */
    @POST("Tools/GetBackLightAll")
    Call<MdlapiBackAmper> apiBackAmper(@Query("page") String page);
    /**
     * Service notes are paged per member; page comes first and MemberID second.
     */
    @POST("CarTools/GetAllCarServices")
    Call<MdlapiServiceNote> apiGetServiceNote(@Query("page")String page ,@Query("MemberID")String MemberID);
    /**
     * The Java parameter ID is sent under the key ServiceID.
     */
    @POST("CarTools/DeleteCarService")
    Call<MdlCallBackAll> apiDeleteServiceNote(@Query("ServiceID")String ID);
    /**
     * Form-encoded, unlike most calls here. Km is sent as CurrentKM and NextKm as NextKM, and Date
     * is passed in whatever string format the caller builds.
     */
    @FormUrlEncoded
    @POST("CarTools/AddCarService")
    Call<MdlapiServiceNoteAdd> apiAddServiceNote(@Field("MemberID") String MemberID,
                                              @Field("Title")String Title,
                                              @Field("CurrentKM")String Km,
                                              @Field("NextKM")String NextKm,
                                              @Field("Date")String Date
                                              );
    /**
     * The plate search splits the plate into its Number part and its Alphabet part, as two query
     * keys.
     */
    @POST("CarTools/GetCarPlaques")
    Call<MdlapiSearchPelak> apiSearchPelak(@Query("Number")String Number,
                                           @Query("Alphabet")String Alphabet
                                           );
    /**
     * Same five form fields as apiAddServiceNote, with the note's ID in front, and the same
     * response model.
     */
    @FormUrlEncoded
    @POST("CarTools/EditCarService")
    Call<MdlapiServiceNoteAdd> apiEditServiceNote(@Field("ID") String ID,
                                                  @Field("MemberID") String MemberID,
                                                 @Field("Title")String Title,
                                                 @Field("CurrentKM")String Km,
                                                 @Field("NextKM")String NextKm,
                                                 @Field("Date")String Date
    );




}
