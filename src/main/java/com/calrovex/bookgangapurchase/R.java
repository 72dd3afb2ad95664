package com.calrovex.bookgangapurchase;

public final class R {
    private R() {}

    public static final class anim {
        public static int enter_from_left = 2130771996;
        public static int enter_from_right = 2130771997;
        public static int exit_to_left = 2130771998;
        public static int exit_to_right = 2130771999;
        public static int item_list_animation = 2130772001;
        public static int layout_animation = 2130772002;

        private anim() {}
    }

    public static final class xml {
        public static int file_paths = 2132017152;
        public static int network_security_config = 2132017153;

        private xml() {}
    }

    public static final class raw {
        public static int sectigo1 = 2131755008;
        public static int web_certi = 2131755009;

        private raw() {}
    }

    public static final class menu {
        public static int bottom_navigation_menu = 2131623936;

        private menu() {}
    }

    public static final class array {
        public static int country = 2130903040;
        public static int gender = 2130903041;

        private array() {}
    }

    public static final class color {
        public static int colorPrimary = 2131099709;
        public static int colorPrimaryDark = 2131099710;
        public static int colorAccent = 2131099708;

        public static int textColorPrimary = 2131100472;

        public static int list_background = 2131099774;
        public static int list_background_pressed = 2131099775;
        public static int list_divider = 2131099776;
        public static int list_item_title = 2131099777;
        public static int list_selector = 2131099778;

        public static int textgrey = 2131100474;
        public static int dark_gray = 2131099714;
        public static int black_LightDark = 2131099690;
        public static int light_gray1 = 2131099771;
        public static int gray1 = 2131099766;
        public static int gray = 2131099765;
        public static int accent = 2131099675;
        public static int primary_light = 2131100445;
        public static int secondary_text = 2131100457;
        public static int primary_text = 2131100448;
        public static int tab_strip = 2131100469;
        public static int divider = 2131099758;
        public static int background_grey = 2131099684;
        public static int navigationBarColor = 2131100436;
        public static int text = 2131100471;
        public static int windowBackground = 2131100479;
        public static int Orange = 2131099648;
        public static int blue = 2131099691;
        public static int Orange_Icon = 2131099649;
        public static int drawerText = 2131099759;
        public static int textfieldboxborder = 2131100473;
        public static int bg_orange = 2131099688;
        public static int buttonorange = 2131099700;
        public static int counter_text_color = 2131099713;
        public static int counter_text_bg = 2131099712;
        public static int categoryBackground = 2131099707;
        public static int light_black_AA = 2131099770;
        public static int backgroundgrey = 2131099687;
        public static int yellow = 2131100480;
        public static int light_yellow = 2131099772;
        public static int yellow_bg = 2131100482;
        public static int purple = 2131100453;
        public static int orange = 2131100442;
        public static int maintab = 2131100211;
        public static int track_color_green = 2131100477;
        public static int lime = 2131099773;

        public static int yellow1 = 2131100481;

        public static int black = 2131099689;
        public static int silver = 2131100462;
        public static int green = 2131099767;
        public static int olive = 2131100441;
        public static int white = 2131100478;
        public static int maroon = 2131100212;
        public static int red = 2131100454;
        public static int actionbar_color = 2131099678;
        public static int teal = 2131100470;
        public static int navy = 2131100437;
        public static int fuchsia = 2131099764;
        public static int aqua = 2131099681;
        public static int darkblue = 2131099715;

        private color() {}
    }

    public static final class dimen {
        public static int textSize20_sp = 2131165979;
        public static int textSize22_sp = 2131165980;
        public static int textSizeBig = 2131165981;
        public static int textSizeLarge = 2131165982;
        public static int textSizeLarge_small = 2131165983;
        public static int textSizeMedium = 2131165984;
        public static int textSizeSmall = 2131165985;

        private dimen() {}
    }

    public static final class drawable {
        public static int filmloader_new2 = 2131230892;
        public static int author = 2131230842;
        public static int round = 2131231025;
        public static int border_tv = 2131230856;
        public static int border_price = 2131230854;
        public static int button_border = 2131230866;

        public static int share = 2131231033;
        public static int rateus = 2131231021;
        public static int search = 2131231028;
        public static int cancel_red_ = 2131230868;
        public static int ebooks = 2131230890;
        public static int spinner_bg_transparent = 2131231040;
        public static int border_bottom = 2131230848;
        public static int tickmark = 2131231048;
        public static int no_profile = 2131231000;
        public static int itemicon_tint = 2131230933;
        public static int myrental = 2131230997;
        public static int downloaded = 2131230889;
        public static int terms = 2131231044;
        public static int c = 2131230867;
        public static int border_bottom_orange = 2131230849;
        public static int border_button_black = 2131230850;
        public static int border_button_login = 2131230851;
        public static int add_address_border = 2131230839;
        public static int border_edittext = 2131230853;
        public static int border_button_transparent = 2131230852;
        public static int socialfacebook = 2131231036;
        public static int socialinsta = 2131231037;
        public static int socialtwitter = 2131231038;
        public static int wallet_android = 2131231056;
        public static int search_small = 2131231029;
        public static int myorder = 2131230996;
        public static int pending_orders = 2131231014;
        public static int ic_arrow_back_black_24dp = 2131230901;
        public static int social_fb = 2131231035;
        public static int bglogo = 2131230846;
        public static int my_orders = 2131230995;
        public static int cart = 2131230870;
        public static int down = 2131230885;
        public static int filter = 2131230893;
        public static int ic_keyboard_arrow_right_grey_24dp = 2131230916;
        public static int contact_us = 2131230876;
        public static int cancel_small = 2131230869;
        public static int settings = 2131231031;
        public static int emptybox = 2131230891;
        public static int download_moremenu = 2131230887;
        public static int heart_filled = 2131230897;
        public static int ic_home = 2131230914;
        public static int download_white = 2131230888;
        public static int ic_search_black_24dp = 2131230927;
        public static int ic_keyboard_arrow_right_black_24dp = 2131230915;
        public static int salereport_ = 2131231026;
        public static int ic_edit_dark_gray_24dp = 2131230911;
        public static int privacy = 2131231016;
        public static int gift_voucher = 2131230896;
        public static int share_app = 2131231034;
        public static int required = 2131231024;
        public static int heart_white = 2131230898;
        public static int cart_new = 2131230871;
        public static int rate_us = 2131231020;
        public static int border_search = 2131230855;
        public static int ic_shopping_cart_gray_24dp = 2131230929;
        public static int splash_logo = 2131231041;
        public static int toolbar_dropshadow = 2131231049;
        public static int terms_ = 2131231045;
        public static int gallery = 2131230895;
        public static int checked = 2131230874;
        public static int trailer = 2131231055;
        public static int contactus = 2131230877;
        public static int taj_android512x512 = 2131231042;
        public static int change_password = 2131230873;
        public static int help = 2131230899;
        public static int iv_cancel_download = 2131230934;
        public static int referral = 2131231023;
        public static int categories = 2131230872;
        public static int browse = 2131230857;
        public static int privacy_policy = 2131231017;
        public static int watchlist = 2131231057;
        public static int scan = 2131231027;
        public static int track_delivery = 2131231053;
        public static int loading = 2131230935;
        public static int forward = 2131230894;
        public static int addresses = 2131230840;
        public static int services = 2131231030;
        public static int profile_navigation = 2131231018;

        public static int icon_photos = 2131230930;
        public static int icon_share = 2131230931;

        public static int movie_options_round_dialog = 2131230957;

        public static int def_slider = 2131230879;

        public static int def_movie = 2131230878;

        public static int app_icon = 2131230841;
        public static int badge_background = 2131230845;
        public static int birthday = 2131230847;
        public static int close = 2131230875;
        public static int download = 2131230886;
        public static int ic_edit_gray_24dp = 2131230912;
        public static int ic_favorite_gray_24dp = 2131230913;
        public static int ic_launcher_background = 2131230918;
        public static int myrental_new = 2131230998;
        public static int plusmore = 2131231015;
        public static int publisher = 2131231019;
        public static int read_ebooks = 2131231022;
        public static int socialyoutube = 2131231039;
        public static int taj_logo_new = 2131231043;
        public static int terms_condition = 2131231046;
        public static int top_logo = 2131231052;
        public static int track_order = 2131231054;
        public static int wishlist = 2131231058;

        private drawable() {}
    }

    public static final class layout {
        public static int fragment_cart = 2131492961;
        public static int toolbar = 2131493049;

        public static int activity_help = 2131492906;

        public static int progressdialog = 2131493040;
        public static int badge_cart_count = 2131492941;

        public static int spinner_center = 2131493046;
        public static int spinner_left = 2131493047;
        public static int simple_txt = 2131493045;

        public static int activity_splash = 2131492922;
        public static int activity_bookdetails = 2131492897;
        public static int activity_bookdetailsextended = 2131492898;

        public static int adapter_cart_item = 2131492928;

        public static int activity_category_listing = 2131492900;
        public static int activity_contact_us = 2131492902;

        public static int fragment_more = 2131492963;
        public static int activity_signup = 2131492921;
        public static int activity_login = 2131492908;
        public static int activity_update_profile = 2131492924;
        public static int activity_forgot_password = 2131492903;
        public static int activity_change_pwd = 2131492901;

        public static int activity_order_summery = 2131492913;

        public static int activity_main = 2131492909;

        public static int dialog_cart_buynow_options = 2131492958;
        public static int activity_my_wishlist = 2131492910;
        public static int fragment_search = 2131492964;
        public static int adapter_saved_address_item = 2131492938;
        public static int activity_advance_search = 2131492894;

        public static int dialog_notify_me = 2131492960;
        public static int item_quantity = 2131492970;

        public static int activity_add_new_address = 2131492892;

        public static int item_masterautocomplete = 2131492969;

        public static int activity_payment_webview = 2131492914;
        public static int activity_request_book = 2131492919;

        public static int activity_book_preview = 2131492896;
        public static int activity_myorder_detail = 2131492911;
        public static int adapter_my_order_item = 2131492933;
        public static int adapter_wishlist_item = 2131492940;
        public static int adapter_used_voucher_item = 2131492939;
        public static int activity_track_order = 2131492923;
        public static int activity_categories = 2131492899;

        public static int adapter_allcategory_item = 2131492927;

        public static int list_single_card = 2131492973;
        public static int activity_invoice_webview = 2131492907;

        public static int fragment_home = 2131492962;
        public static int item_book_listing_fullimage = 2131492968;

        public static int adapter_categorylist_item = 2131492929;

        public static int activity_pending_order_detail = 2131492916;

        public static int list_item = 2131492972;
        public static int item_author = 2131492967;
        public static int activity_pending_order = 2131492915;

        public static int adapter_pending_order_item = 2131492934;

        public static int activity_author = 2131492895;
        public static int activity_pending_vouchers = 2131492917;
        public static int adapter_pending_voucher_item = 2131492935;

        public static int activity_used_vouchers = 2131492925;
        public static int activity_myorders = 2131492912;
        public static int activity_purchased_vouchers = 2131492918;
        public static int adapter_purchased_voucher_item = 2131492936;

        public static int adapter_custom_country_item = 2131492930;
        public static int adapter_custom_country_item_center = 2131492931;
        public static int activity_address_listing = 2131492893;
        public static int adapter_gv_transaction_item = 2131492932;

        public static int activity_gift_vouchers = 2131492904;
        public static int activity_gv_view_transaction = 2131492905;
        public static int activity_write_review = 2131492926;
        public static int activity_reviews_listing = 2131492920;
        public static int adapter_review_listing_item = 2131492937;

        public static int viewpager_item = 2131493052;

        private layout() {}
    }

    public static final class id {
        public static int pl_authors = 2131296764;
        public static int fragment_container = 2131296507;
        public static int ll_login = 2131296599;
        public static int bt_proceed = 2131296359;
        public static int tv_label_mobile = 2131296984;
        public static int ed_password = 2131296468;
        public static int ed_contactno = 2131296457;
        public static int ll_bottomoptions = 2131296590;
        public static int ll_status_completed_dotted = 2131296624;

        public static int txtDropDownLabel = 2131297056;
        public static int wv_invoice_view = 2131297094;
        public static int tv_read_ebooks = 2131297026;
        public static int ll_parent = 2131296607;
        public static int ll_summery = 2131296629;

        public static int WebViewAboutUs = 2131296270;
        public static int account = 2131296305;
        public static int bottomNavigationView = 2131296354;
        public static int btn_add_address = 2131296360;
        public static int btn_add_addresss = 2131296361;
        public static int btn_login = 2131296362;
        public static int btn_save = 2131296363;
        public static int btn_send = 2131296364;
        public static int btn_signup = 2131296365;
        public static int btn_submit_review = 2131296366;
        public static int btn_view_invoice = 2131296367;
        public static int btn_write_review = 2131296368;
        public static int cart = 2131296375;
        public static int deliverynote1 = 2131296417;
        public static int deliverynote2 = 2131296418;
        public static int deliverynote3 = 2131296419;
        public static int ed_address1 = 2131296449;
        public static int ed_address2 = 2131296450;
        public static int ed_author = 2131296451;
        public static int ed_author_name = 2131296452;
        public static int ed_book_title = 2131296453;
        public static int ed_booktitle = 2131296454;
        public static int ed_city = 2131296455;
        public static int ed_comment = 2131296456;
        public static int ed_email = 2131296458;
        public static int ed_firstname = 2131296459;
        public static int ed_isbn = 2131296460;
        public static int ed_language = 2131296461;
        public static int ed_lastname = 2131296462;
        public static int ed_middlename = 2131296463;
        public static int ed_mobileno = 2131296464;
        public static int ed_name = 2131296465;
        public static int ed_newPwd = 2131296466;
        public static int ed_oldPwd = 2131296467;
        public static int ed_phone = 2131296469;
        public static int ed_pincode = 2131296470;
        public static int ed_prefered_time_to_call = 2131296471;
        public static int ed_publication = 2131296472;
        public static int ed_publication_name = 2131296473;
        public static int ed_retypeNewPwd = 2131296474;
        public static int ed_search = 2131296475;
        public static int ed_state = 2131296476;
        public static int ed_username = 2131296477;
        public static int filter = 2131296497;
        public static int home = 2131296524;
        public static int imageView = 2131296535;
        public static int itemTitle = 2131296543;
        public static int iv_back = 2131296545;
        public static int iv_billing_icon = 2131296546;
        public static int iv_book_logo = 2131296547;
        public static int iv_cancel = 2131296548;
        public static int iv_cart = 2131296549;
        public static int iv_delivery_icon = 2131296550;
        public static int iv_edit_address = 2131296551;
        public static int iv_edit_billing_address = 2131296552;
        public static int iv_edit_delivery_address = 2131296553;
        public static int iv_edit_profile = 2131296554;
        public static int iv_email_icon = 2131296555;
        public static int iv_menu = 2131296556;
        public static int iv_order_completed = 2131296557;
        public static int iv_order_intransit = 2131296558;
        public static int iv_order_shipment = 2131296559;
        public static int iv_org = 2131296560;
        public static int iv_original = 2131296561;
        public static int iv_profile = 2131296562;
        public static int iv_wishlist = 2131296563;
        public static int list = 2131296577;
        public static int list_recentsearches = 2131296581;
        public static int ll_address = 2131296582;
        public static int ll_addresses = 2131296583;
        public static int ll_audiobooks = 2131296584;
        public static int ll_authors = 2131296585;
        public static int ll_availability = 2131296586;
        public static int ll_bg = 2131296587;
        public static int ll_billing_addr = 2131296588;
        public static int ll_books = 2131296589;
        public static int ll_categories = 2131296591;
        public static int ll_changePwd = 2131296592;
        public static int ll_contactus = 2131296593;
        public static int ll_delivery_addr = 2131296594;
        public static int ll_ebook = 2131296595;
        public static int ll_ebooks = 2131296596;
        public static int ll_editable_view = 2131296597;
        public static int ll_gift_voucher = 2131296598;
        public static int ll_mobile = 2131296600;
        public static int ll_my_shopping_cart = 2131296601;
        public static int ll_myorder = 2131296602;
        public static int ll_myorder_item = 2131296603;
        public static int ll_mywishlist = 2131296604;
        public static int ll_order = 2131296605;
        public static int ll_order_track = 2131296606;
        public static int ll_payment_option = 2131296608;
        public static int ll_pending = 2131296609;
        public static int ll_pending_item = 2131296610;
        public static int ll_pending_orders = 2131296611;
        public static int ll_privacy = 2131296612;
        public static int ll_publications = 2131296613;
        public static int ll_purchased = 2131296614;
        public static int ll_qty = 2131296615;
        public static int ll_rateus = 2131296616;
        public static int ll_rating = 2131296617;
        public static int ll_read_eBook = 2131296618;
        public static int ll_recent_searches = 2131296619;
        public static int ll_recentview = 2131296620;
        public static int ll_share = 2131296621;
        public static int ll_similarbooks = 2131296622;
        public static int ll_status_completed = 2131296623;
        public static int ll_status_out_for_delivery = 2131296625;
        public static int ll_status_out_for_delivery_dotted = 2131296626;
        public static int ll_status_shipped = 2131296627;
        public static int ll_status_shipped_dotted = 2131296628;
        public static int ll_termscondition = 2131296630;
        public static int ll_total = 2131296631;
        public static int ll_track_order = 2131296632;
        public static int ll_translators = 2131296633;
        public static int ll_used = 2131296634;
        public static int ll_used_by = 2131296635;
        public static int lv_address_listing = 2131296636;
        public static int lv_category_list = 2131296637;
        public static int lv_gv_view_transaction = 2131296638;
        public static int lv_my_order = 2131296639;
        public static int lv_pending_order = 2131296640;
        public static int lv_pending_voucher = 2131296641;
        public static int lv_purchased_voucher = 2131296642;
        public static int lv_reviews_list = 2131296643;
        public static int lv_track_order = 2131296644;
        public static int lv_used_vouchers = 2131296645;
        public static int lv_wishlist = 2131296646;
        public static int materialRefreshLayout = 2131296653;
        public static int my_recycler_view = 2131296710;
        public static int name = 2131296711;
        public static int pageIndicatorView = 2131296751;
        public static int parentll = 2131296757;
        public static int pl_translators = 2131296765;
        public static int radioGroup = 2131296772;
        public static int rb_book = 2131296774;
        public static int rb_ebook = 2131296775;
        public static int rb_ebooks = 2131296776;
        public static int rb_female = 2131296777;
        public static int rb_hardcopy = 2131296778;
        public static int rb_male = 2131296779;
        public static int rb_review = 2131296780;
        public static int recycler_view_list = 2131296782;
        public static int search = 2131296805;
        public static int sp_qty = 2131296836;
        public static int spinner_bindingtype = 2131296840;
        public static int spinner_booktype = 2131296841;
        public static int spinner_category = 2131296842;
        public static int spinner_city = 2131296843;
        public static int spinner_country = 2131296844;
        public static int spinner_gender = 2131296845;
        public static int spinner_language = 2131296846;
        public static int spinner_state = 2131296847;
        public static int spinner_support = 2131296848;
        public static int tablayout = 2131296873;
        public static int toolbar = 2131296912;
        public static int toolbar_shadow = 2131296913;
        public static int tvAuthor = 2131296928;
        public static int tvAvailability = 2131296929;
        public static int tvCommentCount = 2131296930;
        public static int tvPricenew = 2131296931;
        public static int tvPriceorg = 2131296932;
        public static int tvPriceorgUSD = 2131296933;
        public static int tvQuantity = 2131296934;
        public static int tvTitle = 2131296935;
        public static int tv_add_billing_address = 2131296936;
        public static int tv_add_delivery_address = 2131296937;
        public static int tv_add_to_cart = 2131296938;
        public static int tv_addressline1 = 2131296939;
        public static int tv_addressline2 = 2131296940;
        public static int tv_addtocart = 2131296941;
        public static int tv_advancesearch = 2131296942;
        public static int tv_audiobooks = 2131296943;
        public static int tv_authors = 2131296944;
        public static int tv_availability = 2131296945;
        public static int tv_balance_amount = 2131296946;
        public static int tv_billingaddress = 2131296947;
        public static int tv_book_author = 2131296948;
        public static int tv_book_details = 2131296949;
        public static int tv_book_preview = 2131296950;
        public static int tv_book_title = 2131296951;
        public static int tv_books = 2131296952;
        public static int tv_booksummery = 2131296953;
        public static int tv_btnMore = 2131296954;
        public static int tv_buyer_address = 2131296955;
        public static int tv_buyer_contactno = 2131296956;
        public static int tv_buyer_name = 2131296957;
        public static int tv_buyer_name1 = 2131296958;
        public static int tv_buynow = 2131296959;
        public static int tv_cancel = 2131296960;
        public static int tv_categories = 2131296961;
        public static int tv_category = 2131296962;
        public static int tv_clear = 2131296963;
        public static int tv_clear_recent = 2131296964;
        public static int tv_comment = 2131296965;
        public static int tv_copy_gv = 2131296966;
        public static int tv_date = 2131296967;
        public static int tv_deliveryaddress = 2131296968;
        public static int tv_dicount = 2131296969;
        public static int tv_discountpercent = 2131296970;
        public static int tv_download = 2131296971;
        public static int tv_e_Priceorg = 2131296972;
        public static int tv_e_discountpercent = 2131296973;
        public static int tv_e_price = 2131296974;
        public static int tv_e_priceUSD = 2131296975;
        public static int tv_ebook = 2131296976;
        public static int tv_email_verified = 2131296977;
        public static int tv_emailid = 2131296978;
        public static int tv_forgot_pwd_link = 2131296979;
        public static int tv_forthcoming = 2131296980;
        public static int tv_hardcopy_price = 2131296981;
        public static int tv_invoice_number = 2131296982;
        public static int tv_is_hard_ebook = 2131296983;
        public static int tv_link_addresses = 2131296985;
        public static int tv_link_changePwd = 2131296986;
        public static int tv_link_gift_voucher = 2131296987;
        public static int tv_link_myorder = 2131296988;
        public static int tv_link_pending_order = 2131296989;
        public static int tv_link_privacy_policy = 2131296990;
        public static int tv_link_sharewithfriends = 2131296991;
        public static int tv_link_shopping_cart = 2131296992;
        public static int tv_link_termsandcondition = 2131296993;
        public static int tv_link_track_order = 2131296994;
        public static int tv_message1 = 2131296995;
        public static int tv_message2 = 2131296996;
        public static int tv_message3 = 2131296997;
        public static int tv_message4 = 2131296998;
        public static int tv_minus = 2131296999;
        public static int tv_mobileno = 2131297000;
        public static int tv_more = 2131297001;
        public static int tv_name = 2131297002;
        public static int tv_noresultfound = 2131297003;
        public static int tv_noreviews = 2131297004;
        public static int tv_notifications_badge = 2131297005;
        public static int tv_notifyme = 2131297006;
        public static int tv_order_books = 2131297007;
        public static int tv_order_number = 2131297008;
        public static int tv_payment_mode = 2131297009;
        public static int tv_payment_option = 2131297010;
        public static int tv_pending = 2131297011;
        public static int tv_plus = 2131297012;
        public static int tv_price = 2131297013;
        public static int tv_priceUSD = 2131297014;
        public static int tv_proceedtopay = 2131297015;
        public static int tv_profile_email = 2131297016;
        public static int tv_profile_name = 2131297017;
        public static int tv_publication = 2131297018;
        public static int tv_publications = 2131297019;
        public static int tv_purchase_date = 2131297020;
        public static int tv_purchased = 2131297021;
        public static int tv_qty = 2131297022;
        public static int tv_ratings = 2131297023;
        public static int tv_ratingsbyuser = 2131297024;
        public static int tv_read_ebook = 2131297025;
        public static int tv_readmore = 2131297027;
        public static int tv_referralcode = 2131297028;
        public static int tv_registeredEmail = 2131297029;
        public static int tv_remove = 2131297030;
        public static int tv_review = 2131297031;
        public static int tv_reviews = 2131297032;
        public static int tv_send_gv = 2131297033;
        public static int tv_share = 2131297034;
        public static int tv_skip = 2131297035;
        public static int tv_spinner = 2131297036;
        public static int tv_state_country_pinzip = 2131297037;
        public static int tv_status = 2131297038;
        public static int tv_sucess = 2131297039;
        public static int tv_toolbar_refresh = 2131297040;
        public static int tv_toolbar_title = 2131297041;
        public static int tv_total = 2131297042;
        public static int tv_total_amount = 2131297043;
        public static int tv_total_amt = 2131297044;
        public static int tv_transaction_date = 2131297045;
        public static int tv_used = 2131297046;
        public static int tv_used_amount = 2131297047;
        public static int tv_version = 2131297048;
        public static int tv_view_invoice = 2131297049;
        public static int tv_view_transaction = 2131297050;
        public static int tv_voucher_amount = 2131297051;
        public static int tv_voucher_code = 2131297052;
        public static int tv_voucher_used_by = 2131297053;
        public static int tv_wishlist = 2131297054;
        public static int tvshipmentmsg = 2131297055;
        public static int viewGif = 2131297064;
        public static int viewPager = 2131297065;
        public static int view_ = 2131297066;
        public static int view_above_book_details = 2131297067;
        public static int view_above_deliverynote = 2131297068;
        public static int view_above_share_wishlist = 2131297069;
        public static int view_above_summery = 2131297070;
        public static int view_back = 2131297071;
        public static int view_below_deliverynote1 = 2131297072;
        public static int view_below_deliverynote2 = 2131297073;
        public static int view_divder = 2131297074;
        public static int webview_bookpreview = 2131297084;
        public static int webview_payment = 2131297085;

        private id() {}
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int google_app_id = 2131820602;
        public static int google_api_key = 2131820601;

        public static int select_country = 2131820718;

        public static int skip_text = 2131820721;

        public static int com_crashlytics_android_build_id = 2131820591;
        public static int gcm_defaultSenderId = 2131820600;

        public static int google_storage_bucket = 2131820604;
        public static int project_id = 2131820713;
        public static int default_web_client_id = 2131820593;

        public static int firebase_database_url = 2131820599;
        public static int google_crash_reporting_api_key = 2131820603;

        private string() {}
    }

    public static final class style {
        public static int RadioButtonTeal = 2131886410;
        public static int AppTheme = 2131886092;

        public static int CustomActionBarTheme = 2131886372;
        public static int RatingBar = 2131886411;
        public static int MyCustomTextAppearance = 2131886395;

        private style() {}
    }
}
