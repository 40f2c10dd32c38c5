package com.cylefen;

public final class R {

	public static final class attr {
		
		/** The button bar button style. */
		public static final int buttonBarButtonStyle = 0x7f010001;

		/** The button bar style. */
		public static final int buttonBarStyle = 0x7f010000;
	}

	public static final class color {
		public static final int background_comer = 0x7f040000;
		public static final int orange_comer = 0x7f040001;
		public static final int green_comer = 0x7f040002;
		public static final int gray_highlight = 0x7f040003;
		public static final int gray_normal = 0x7f040004;
		public static final int gray_light = 0x7f040005;
		public static final int black_overlay = 0x7f040006;
		public static final int tab_textcolor = 0x7f040007;
	}

	public static final class dimen {
		public static final int titles = 0x7f050001;
		public static final int text_btn = 0x7f050000;
		public static final int text_normal = 0x7f050002;
		public static final int text_small = 0x7f050003;
		public static final int text_giant = 0x7f050004;
		public static final int activity_horizontal_margin = 0x7f050005;
		public static final int activity_vertical_margin = 0x7f050006;
	}

	public static final class drawable {

		public static final int action_bar = 0x7f020000;

		public static final int ad_tab_selected = 0x7f020001;

		public static final int ad_tab_selected2 = 0x7f020002;

		public static final int ad_tab_selected_pressed = 0x7f020003;
		public static final int ad_tab_selected_pressed2 = 0x7f020004;

		public static final int ad_tab_unselected = 0x7f020005;

		public static final int ad_tab_unselected2 = 0x7f020006;

		public static final int ajax_loader = 0x7f020007;

		public static final int articulo_leche = 0x7f020008;

		public static final int btn_carrito_selector = 0x7f020009;

		public static final int btn_deals = 0x7f02000a;

		public static final int btn_disabled = 0x7f02000b;

		public static final int btn_geo = 0x7f02000c;
		public static final int btn_gps_over = 0x7f02000d;
		public static final int btn_gps_selector = 0x7f02000e;
		public static final int btn_gps_suc = 0x7f02000f;

		public static final int btn_green = 0x7f020010;
		public static final int btn_home_selector = 0x7f020011;
		public static final int btn_logout_selector = 0x7f020012;
		public static final int btn_minus = 0x7f020013;
		public static final int btn_naranja_focused = 0x7f020014;
		public static final int btn_naranja_normal = 0x7f020015;
		public static final int btn_naranja_pressed = 0x7f020016;

		public static final int btn_ofer = 0x7f020017;
		public static final int btn_ofer_over = 0x7f020018;
		public static final int btn_ofertas_selector = 0x7f020019;
		public static final int btn_orange = 0x7f02001a;
		public static final int btn_plus = 0x7f02001b;

		public static final int btn_profile_selector = 0x7f02001c;
		public static final int btn_promo = 0x7f02001d;
		public static final int btn_promos = 0x7f02001e;
		public static final int btn_promos_over = 0x7f02001f;
		public static final int btn_sucs = 0x7f020020;
		public static final int btn_sucur = 0x7f020021;
		public static final int btn_sucur_over = 0x7f020022;
		public static final int btn_sucursal_selector = 0x7f020023;

		public static final int btn_verde_focused = 0x7f020024;
		public static final int btn_verde_normal = 0x7f020025;
		public static final int btn_verde_pressed = 0x7f020026;
		public static final int button_gps_focused = 0x7f020027;
		public static final int button_gps_normal = 0x7f020028;
		public static final int button_inicio_focused = 0x7f020029;

		public static final int button_inicio_normal = 0x7f02002a;
		public static final int button_menos = 0x7f02002b;
		public static final int button_menos_focused = 0x7f02002c;
		public static final int button_more = 0x7f02002d;
		public static final int button_more_focused = 0x7f02002e;
		public static final int button_promos_focused = 0x7f02002f;
		public static final int button_promos_normal = 0x7f020030;

		public static final int ccm_edit_text = 0x7f020031;
		public static final int cintilla_alprecio = 0x7f020032;

		public static final int cintilla_bodega = 0x7f020033;
		public static final int cintilla_citymarket = 0x7f020034;
		public static final int cintilla_comercial = 0x7f020035;
		public static final int cintilla_fresko = 0x7f020036;
		public static final int cintilla_mega = 0x7f020037;
		public static final int cintilla_sumesa = 0x7f020038;

		public static final int custom_shape = 0x7f020039;
		public static final int escaner_codigo = 0x7f02003a;
		public static final int escaner_ticket = 0x7f02003b;
		public static final int fondo_frutas = 0x7f02003c;

		public static final int fondo_inicio = 0x7f02003d;

		public static final int ic_abarrotes = 0x7f02003e;

		public static final int ic_action_search = 0x7f02003f;
		public static final int ic_articulos = 0x7f020040;
		public static final int ic_bebes = 0x7f020041;
		public static final int ic_bebidas = 0x7f020042;

		public static final int ic_botanas = 0x7f020043;
		public static final int ic_buscar = 0x7f020044;
		public static final int ic_carniceria = 0x7f020045;
		public static final int ic_carrito_action_bar = 0x7f020046;

		public static final int ic_carrito_focused = 0x7f020047;
		public static final int ic_carrito_normal = 0x7f020048;
		public static final int ic_carrito_pressed = 0x7f020049;
		public static final int ic_comida_preparada = 0x7f02004a;
		public static final int ic_comollegar_automovil = 0x7f02004b;

		public static final int ic_comollegar_caminando = 0x7f02004c;
		public static final int ic_conservas = 0x7f02004d;
		public static final int ic_dashboard = 0x7f02004e;
		public static final int ic_desechables = 0x7f02004f;
		public static final int ic_distancias = 0x7f020050;
		public static final int ic_dulces = 0x7f020051;

		public static final int ic_empresas = 0x7f020052;
		public static final int ic_escanear_ticket = 0x7f020053;
		public static final int ic_farmacia = 0x7f020054;
		public static final int ic_ferreteria = 0x7f020055;
		public static final int ic_frutas = 0x7f020056;

		public static final int ic_gourmet = 0x7f020057;
		public static final int ic_gps = 0x7f020058;
		public static final int ic_gps_action_bar = 0x7f020059;

		public static final int ic_gps_focused = 0x7f02005a;
		public static final int ic_gps_normal = 0x7f02005b;
		public static final int ic_gps_pressed = 0x7f02005c;
		public static final int ic_higiene_personal = 0x7f02005d;
		public static final int ic_home_action_bar = 0x7f02005e;

		public static final int ic_home_focused = 0x7f02005f;
		public static final int ic_home_normal = 0x7f020060;
		public static final int ic_home_pressed = 0x7f020061;
		public static final int ic_lacteos = 0x7f020062;
		public static final int ic_launcher = 0x7f020063;

		public static final int ic_limpieza = 0x7f020064;
		public static final int ic_listas = 0x7f020065;
		public static final int ic_logo_action_bar = 0x7f020066;
		public static final int ic_mascotas = 0x7f020067;
		public static final int ic_menu_articulos = 0x7f020068;

		public static final int ic_menu_buscar = 0x7f020069;
		public static final int ic_menu_comer = 0x7f02006a;
		public static final int ic_menu_escanear_ticket = 0x7f02006b;
		public static final int ic_menu_listas = 0x7f02006c;
		public static final int ic_menu_pedidos = 0x7f02006d;
		public static final int ic_menu_promociones = 0x7f02006e;
		public static final int ic_nav_logo = 0x7f02006f;
		public static final int ic_panaderia = 0x7f020070;
		public static final int ic_pedidos = 0x7f020071;
		public static final int ic_perfil_action_bar = 0x7f020072;

		public static final int ic_perfil_focused = 0x7f020073;
		public static final int ic_perfil_normal = 0x7f020074;
		public static final int ic_perfil_pressed = 0x7f020075;
		public static final int ic_pregunta = 0x7f020076;
		public static final int ic_promociones = 0x7f020077;
		public static final int ic_promociones_focused = 0x7f020078;

		public static final int ic_promociones_normal = 0x7f020079;
		public static final int ic_promociones_pressed = 0x7f02007a;
		public static final int ic_queso = 0x7f02007b;
		public static final int ic_salir_action_bar = 0x7f02007c;
		public static final int ic_salir_focused = 0x7f02007d;

		public static final int ic_salir_normal = 0x7f02007e;
		public static final int ic_salir_pressed = 0x7f02007f;
		public static final int ic_satelital = 0x7f020080;
		public static final int ic_sucursal_action_bar = 0x7f020081;
		public static final int ic_sucursales_focused = 0x7f020082;

		public static final int ic_sucursales_normal = 0x7f020083;
		public static final int ic_sucursales_pressed = 0x7f020084;
		public static final int ic_tab_carrito = 0x7f020085;
		public static final int ic_tab_gps = 0x7f020086;
		public static final int ic_tab_home = 0x7f020087;
		public static final int ic_vinos = 0x7f020088;
		public static final int logo_app = 0x7f020089;

		public static final int no_articulos = 0x7f02008a;

		public static final int no_img = 0x7f02008b;

		public static final int no_img_2 = 0x7f02008c;

		public static final int no_listas = 0x7f02008d;

		public static final int no_ofertas = 0x7f02008e;

		public static final int no_pedidos = 0x7f02008f;

		public static final int ofertas1 = 0x7f020090;

		public static final int ofertas2 = 0x7f020091;

		public static final int ofertas3 = 0x7f020092;

		public static final int tab_bg_pressed = 0x7f020093;

		public static final int tab_bg_selected = 0x7f020094;

		public static final int tab_bg_unselected = 0x7f020095;
		public static final int tab_selector = 0x7f020096;

		public static final int tab_text_selector = 0x7f020097;

		public static final int textfield_default_ccm = 0x7f020098;
		public static final int textfield_disabled_ccm = 0x7f020099;
		public static final int textfield_disabled_selected_ccm = 0x7f02009a;
		public static final int textfield_pressed_ccm = 0x7f02009b;
		public static final int textfield_selected_ccm = 0x7f02009c;
	}

	public static final class id {
		public static final int menu_reg_create=2131296424;
		public static final int EditTextCP=2131296376;
		public static final int btnBuscar_buscar=2131296259;
		public static final int article_photo=2131296398;
		public static final int btnSeguirComprando=2131296355;
		public static final int EditTextPassword=2131296312;
		public static final int linearLayout1=2131296360;
		public static final int btnLogout=2131296383;
		public static final int action_settings=2131296429;
		public static final int linearLayout2=2131296316;
		public static final int txtUsuario=2131296310;
		public static final int menu_item_ofertas=2131296421;
		public static final int menu_item_carrito=2131296418;
		public static final int fragmentContainer=2131296315;
		public static final int spSucursales=2131296347;
		public static final int scroll_view_start=2131296329;
		public static final int btnCancelProfileFragment=2131296382;
		public static final int menu_start_gps=2131296428;
		public static final int fondo=2131296331;
		public static final int spinnerTipoServicio=2131296266;
		public static final int editTextPesoProducto_detalle=2131296289;
		public static final int tvSucursal=2131296358;
		public static final int radioGroup=2131296344;
		public static final int frgProfile=2131296328;
		public static final int ivProductoImage_detalle=2131296278;
		public static final int EditTextPhoneHomeNumber=2131296370;
		public static final int menu_ofertas_update=2131296430;
		public static final int tvPeso_detalle=2131296288;
		public static final int btnPagar=2131296354;
		public static final int lbTotal=2131296356;
		public static final int chkPromociones=2131296379;
		public static final int EditTextNumberExt=2131296374;
		public static final int tvObservaciones=2131296275;
		public static final int imageViewDummy=2131296341;
		public static final int tvTipoPago=2131296272;
		public static final int tvEscanearCodigo_buscar=2131296260;
		public static final int menu_listas_home=2131296414;
		public static final int price_lbl=2131296396;
		public static final int rbEntregaTienda=2131296345;
		public static final int menu_esc_escanear=2131296413;
		public static final int et_nueva_lista=2131296301;
		public static final int spinnerSucursal=2131296320;
		public static final int editTextCantidad_detalle=2131296286;
		public static final int tvFecha=2131296268;
		public static final int menu_item_cambio=2131296422;
		public static final int menu_esc_buscar=2131296412;
		public static final int frame_ofertas=2131296296;
		public static final int frgCambioSucursal=2131296263;
		public static final int EditTextApPat=2131296362;
		public static final int tvTitle=2131296343;
		public static final int spinner_accion_detalle_escanear=2131296298;
		public static final int editTextObservaciones=2131296276;
		public static final int spinnerFiltro=2131296317;
		public static final int label=2131296405;
		public static final int btnPlus_detalle=2131296287;
		public static final int btnEncuentra=2131296339;
		public static final int btnGps=2131296387;
		public static final int menu_start_registro=2131296426;
		public static final int line_image=2131296279;
		public static final int ivCodigoBarras_buscar=2131296261;
		public static final int etCP=2131296319;
		public static final int tvNombreProducto_detalle=2131296280;
		public static final int spinner_detalle_escanear=2131296300;
		public static final int btnAceptar=2131296353;
		public static final int menu_art_agregar=2131296409;
		public static final int description=2131296400;
		public static final int frgGps=2131296309;
		public static final int btnRecuperarAceptar=2131296327;
		public static final int menu_item_home=2131296417;
		public static final int btnOk=2131296352;
		public static final int btnInivitado=2131296321;
		public static final int mapview=2131296392;
		public static final int tvHorario=2131296270;
		public static final int EditTextPass1=2131296366;
		public static final int tvObservaciones_detalle=2131296293;
		public static final int btnPlusPeso_detalle=2131296291;
		public static final int imageView=2131296390;
		public static final int editTextRecuperaEmail=2131296326;
		public static final int viewGroupQty=2131296283;
		public static final int tvRecuperarTitle=2131296325;
		public static final int subtotal=2131296403;
		public static final int textView2=2131296306;
		public static final int tvTitulo=2131296357;
		public static final int spinnerHorario=2131296271;
		public static final int spinnerColonia=2131296332;
		public static final int EditTextPhoneOfficeExt=2131296372;
		public static final int menu_busq_buscar=2131296406;
		public static final int EditTextEmail=2131296365;
		public static final int linearLayout4=2131296337;
		public static final int spinnerTipoPago=2131296273;
		public static final int menu_login_entrar=2131296415;
		public static final int etDescripcion_buscar=2131296258;
		public static final int tvObservaciones_layout=2131296292;
		public static final int tvDireccionDetalle=2131296349;
		public static final int spinnerTarjeta=2131296267;
		public static final int scrollView1=2131296264;
		public static final int tvNotas=2131296350;
		public static final int btnModifyProfileFragment=2131296381;
		public static final int menu_login_forgot=2131296416;
		public static final int menu_start_inicio=2131296425;
		public static final int btnPedir=2131296277;
		public static final int header_1=2131296361;
		public static final int menu_settings=2131296408;
		public static final int btnAgregarCarrito_detalle=2131296295;
		public static final int tvDireccion=2131296348;
		public static final int btnLogin=2131296313;
		public static final int name=2131296399;
		public static final int etDescripcion_escanear=2131296304;
		public static final int txtTitleBar=2131296391;
		public static final int tvAccion=2131296299;
		public static final int btnProfile=2131296386;
		public static final int tvDummy=2131296342;
		public static final int imageView1=2131296307;
		public static final int qty=2131296402;
		public static final int relative_start=2131296330;
		public static final int menu_item_perfil=2131296420;
		public static final int EditTextName=2131296311;
		public static final int linearLayout3=2131296334;
		public static final int menu_art_regresar=2131296410;
		public static final int spinnerObservaciones_detalle=2131296294;
		public static final int menu_start_ofertas=2131296427;
		public static final int btnBuscar_escanear=2131296305;
		public static final int btnEscanear_buscar=2131296262;
		public static final int tvCantidad_detalle=2131296284;
		public static final int fullscreen_content=2131296297;
		public static final int rbEntregaDomicilio=2131296346;
		public static final int menu_busq_escanear=2131296407;
		public static final int tvServicio=2131296265;
		public static final int btnMasSucursales=2131296333;
		public static final int btnCambioCancel=2131296351;
		public static final int textView1=2131296257;
		public static final int tvDescripcionProducto_detalle=2131296281;
		public static final int price=2131296401;
		public static final int layout_mis_listas=2131296323;
		public static final int EditTextPhoneHomeLada=2131296368;
		public static final int chkProductos=2131296380;
		public static final int spinnerSexo=2131296364;
		public static final int icon=2131296404;
		public static final int EditTextNumberInt=2131296375;
		public static final int spinnerFecha=2131296269;
		public static final int dummyView=2131296340;
		public static final int btnEntrarUsuario=2131296336;
		public static final int btnEscanearTicketOk=2131296303;
		public static final int row_article_photo=2131296393;
		public static final int EditTextEstado=2131296378;
		public static final int EditTextApMat=2131296363;
		public static final int dummyViewLoaded=2131296324;
		public static final int btnHome=2131296389;
		public static final int btnPromo=2131296338;
		public static final int layout_ofertas=2131296359;
		public static final int btnEntrarInvitado=2131296335;
		public static final int btnMin_detalle=2131296285;
		public static final int btnMinPeso_detalle=2131296290;
		public static final int menu_item_salir=2131296423;
		public static final int EditTextMunicipio=2131296377;
		public static final int row_article_name=2131296394;
		public static final int row_article_description=2131296395;
		public static final int btnOfertas=2131296385;
		public static final int btnSucursales=2131296384;
		public static final int EditTextMonNaranja=2131296367;
		public static final int menu_ticket_detalle=2131296411;
		public static final int EditTextPhoneOfficeNumber=2131296371;
		public static final int EditTextStreet=2131296373;
		public static final int btnCarrito=2131296388;
		public static final int btnEscanearTicketCancel=2131296302;
		public static final int btnEscanear_escanear=2131296308;
		public static final int btnForgotPassword=2131296314;
		public static final int btnRegistrado=2131296322;
		public static final int menu_item_gps=2131296419;
		public static final int row_article_price=2131296397;
		public static final int spinnerTipoTel=2131296369;
		public static final int textView3=2131296318;
		public static final int topBar=2131296256;
		public static final int tvPrecioProducto_detalle=2131296282;
		public static final int tvTarjeta=2131296274;
	}

	public static final class layout {
		public static final int activity_articles = 0x7f030000;

		public static final int activity_buscar_articulo = 0x7f030001;

		public static final int activity_cambio_suc = 0x7f030002;
		public static final int activity_cambio_sucursal = 0x7f030003;
		public static final int activity_cierre_pedido = 0x7f030004;
		public static final int activity_detail_article = 0x7f030005;
		public static final int activity_detalle_oferta = 0x7f030006;
		public static final int activity_detalle_ticket = 0x7f030007;
		public static final int activity_escanear_articulo = 0x7f030008;
		public static final int activity_gps = 0x7f030009;

		public static final int activity_login = 0x7f03000a;

		public static final int activity_main = 0x7f03000b;

		public static final int activity_mas_sucursales = 0x7f03000c;

		public static final int activity_mis_listas = 0x7f03000d;

		public static final int activity_ofertas = 0x7f03000e;

		public static final int activity_recupera_password = 0x7f03000f;

		public static final int activity_register = 0x7f030010;

		public static final int activity_start = 0x7f030011;

		public static final int dummy_view = 0x7f030012;

		public static final int fragment_cambio = 0x7f030013;
		public static final int fragment_cambio_suc = 0x7f030014;
		public static final int fragment_carrito = 0x7f030015;

		public static final int fragment_home = 0x7f030016;

		public static final int fragment_ofertas = 0x7f030017;

		public static final int fragment_profile = 0x7f030018;

		public static final int menu_bar = 0x7f030019;

		public static final int menu_title_bar = 0x7f03001a;

		public static final int my_map_activity = 0x7f03001b;
		public static final int my_map_fragment = 0x7f03001c;

		public static final int page_oferta = 0x7f03001d;
		public static final int row_article = 0x7f03001e;
		public static final int row_carrito_article = 0x7f03001f;
		public static final int row_image_text = 0x7f030020;
		public static final int row_text_header = 0x7f030021;
	}

	public static final class menu {
		public static final int activity_busqueda = 0x7f080000;
		public static final int activity_cierre_pedido = 0x7f080001;
		public static final int activity_detalle_articulo = 0x7f080002;

		public static final int activity_detalle_ticket = 0x7f080003;

		public static final int activity_escanear = 0x7f080004;

		public static final int activity_gps = 0x7f080005;

		public static final int activity_lista_articulos = 0x7f080006;

		public static final int activity_login = 0x7f080007;

		public static final int activity_main = 0x7f080008;

		public static final int activity_recupera_password = 0x7f080009;
		public static final int activity_registro = 0x7f08000a;

		public static final int activity_start = 0x7f08000b;

		public static final int cambio_suc = 0x7f08000c;

		public static final int fragment_listas = 0x7f08000d;
		public static final int fragment_ofertas = 0x7f08000e;

		public static final int fragment_profile = 0x7f08000f;

		public static final int mas_sucursales = 0x7f080010;

		public static final int test = 0x7f080011;
	}

	public static final class string {
		public static final int abril = 0x7f0600d9;
		public static final int aceptar = 0x7f0600cc;
		public static final int action_label_cambio_suc = 0x7f060016;
		public static final int action_label_carrito = 0x7f060010;
		public static final int action_label_gps = 0x7f060011;
		public static final int action_label_gps_configure = 0x7f06001a;
		public static final int action_label_gps_filter = 0x7f060019;
		public static final int action_label_gps_satelite = 0x7f060018;
		public static final int action_label_gps_ubicacion = 0x7f060017;
		public static final int action_label_logout = 0x7f060013;
		public static final int action_label_ofertas = 0x7f060014;
		public static final int action_label_perfil = 0x7f060012;
		public static final int action_label_tienda = 0x7f060015;
		public static final int action_settings = 0x7f0600e6;
		public static final int agosto = 0x7f0600dd;
		public static final int agregar_carrito = 0x7f0600d3;
		public static final int agregar_carrito_menu = 0x7f0600cb;
		public static final int agregar_lista_existente = 0x7f0600d1;
		public static final int agregar_nueva_lista = 0x7f0600d2;
		public static final int alert_actualiza_cliente = 0x7f06007d;
		public static final int alert_actualizacion_necesaria = 0x7f0600aa;
		public static final int alert_alta_cliente = 0x7f06007e;
		public static final int alert_cerrar_pedido_confirm = 0x7f0600ab;
		public static final int alert_cierra_sesion = 0x7f0600a8;
		public static final int alert_email_invalid = 0x7f0600a6;
		public static final int alert_err_art_not_found = 0x7f0600a0;
		public static final int alert_err_cliente_not_found = 0x7f0600a1;
		public static final int alert_err_colonias_not_found = 0x7f0600a2;
		public static final int alert_err_email_exists = 0x7f0600a4;
		public static final int alert_err_email_not_found = 0x7f0600a3;
		public static final int alert_err_invalid_email = 0x7f06009d;
		public static final int alert_err_invalid_qty = 0x7f06009a;
		public static final int alert_err_no_cp = 0x7f06009b;
		public static final int alert_err_no_horario = 0x7f0600a5;
		public static final int alert_err_no_lists = 0x7f06009e;
		public static final int alert_err_no_pass_eq = 0x7f06009c;
		public static final int alert_err_no_scanner_app = 0x7f06009f;
		public static final int alert_no_datos_internet = 0x7f0600ad;
		public static final int alert_no_datos_server = 0x7f0600ae;
		public static final int alert_no_internet = 0x7f0600a7;
		public static final int alert_no_ofertas = 0x7f0600ac;
		public static final int alert_no_sucursal_cp = 0x7f0600af;
		public static final int alert_salir_app = 0x7f0600a9;
		public static final int alert_select_col = 0x7f060098;
		public static final int alert_select_fecha = 0x7f060097;
		public static final int alert_select_forma_pago = 0x7f060099;
		public static final int alert_select_qty = 0x7f060096;
		public static final int alert_sucess_article_to_cart = 0x7f060076;
		public static final int alert_sucess_cambio_suc = 0x7f060081;
		public static final int alert_sucess_carrito_update = 0x7f060082;
		public static final int alert_sucess_changes = 0x7f06007a;
		public static final int alert_sucess_changes_sucursal = 0x7f06007b;
		public static final int alert_sucess_delete_of_cart = 0x7f060074;
		public static final int alert_sucess_list_created = 0x7f060078;
		public static final int alert_sucess_pedido = 0x7f060080;
		public static final int alert_sucess_recovery = 0x7f06007f;
		public static final int alert_sucess_sucursal = 0x7f06007c;
		public static final int alert_sucess_ticket_to_cart = 0x7f060077;
		public static final int alert_sucess_ticket_to_lista = 0x7f060079;
		public static final int alert_sucess_update_to_cart = 0x7f060075;
		public static final int alert_write_ap_mat = 0x7f060086;
		public static final int alert_write_ap_pat = 0x7f060085;
		public static final int alert_write_article_name_or_barcode = 0x7f060094;
		public static final int alert_write_at_least_3 = 0x7f060095;
		public static final int alert_write_codigo_ticket = 0x7f060092;
		public static final int alert_write_cp = 0x7f060091;
		public static final int alert_write_home_phone = 0x7f06008c;
		public static final int alert_write_lada = 0x7f060089;
		public static final int alert_write_list_name = 0x7f060093;
		public static final int alert_write_mail = 0x7f060087;
		public static final int alert_write_name = 0x7f060084;
		public static final int alert_write_num_ext = 0x7f060090;
		public static final int alert_write_office_ext = 0x7f06008e;
		public static final int alert_write_office_phone = 0x7f06008d;
		public static final int alert_write_pass = 0x7f060083;
		public static final int alert_write_pass_conf = 0x7f060088;
		public static final int alert_write_sexo = 0x7f06008b;
		public static final int alert_write_street = 0x7f06008f;
		public static final int alert_write_tipo_tel = 0x7f06008a;
		public static final int alprecio = 0x7f0600b2;
		public static final int app_name = 0x7f060000;
		public static final int back_again = 0x7f0600f1;
		public static final int bodega = 0x7f0600b4;
		public static final int btnAceptarText = 0x7f060007;
		public static final int btnComerCercanaText = 0x7f06000d;
		public static final int btnEncuentraText = 0x7f060009;
		public static final int btnEntrarInvitadoText = 0x7f060005;
		public static final int btnEntrarUsuarioText = 0x7f060006;
		public static final int btnIniciarText = 0x7f060004;
		public static final int btnMasSucText = 0x7f060008;
		public static final int btnPromoText = 0x7f06000a;
		public static final int btnPromosText = 0x7f06000e;
		public static final int btnRegisterText = 0x7f060003;
		public static final int buscar_art = 0x7f0600c7;
		public static final int buscar_ticket = 0x7f0600c9;
		public static final int chk_productos = 0x7f060045;
		public static final int chk_promos = 0x7f060044;
		public static final int city_market = 0x7f0600b5;
		public static final int comercial_mexicana = 0x7f0600b0;
		public static final int costo_apartir = 0x7f0600c2;
		public static final int costo_armado = 0x7f0600c0;
		public static final int dependiendo_distancia = 0x7f0600c3;
		public static final int diciembre = 0x7f0600e1;
		public static final int direccion = 0x7f0600b8;
		public static final int direccion_envio = 0x7f0600c4;
		public static final int dummy_button = 0x7f0600e8;
		public static final int dummy_content = 0x7f0600e9;
		public static final int elige_lista = 0x7f0600d4;
		public static final int enero = 0x7f0600d6;
		public static final int escanear_art = 0x7f0600c8;
		public static final int escanear_ticket = 0x7f0600ca;
		public static final int escribe_cp = 0x7f0600e2;
		public static final int escribe_cp_no = 0x7f0600e3;
		public static final int escribe_nombre_lista = 0x7f0600d5;
		public static final int febrero = 0x7f0600d7;
		public static final int fresko = 0x7f0600b6;
		public static final int hello_world = 0x7f060001;
		public static final int hint_filtrar_por = 0x7f06000c;
		public static final int hint_sucursal = 0x7f06000b;
		public static final int hola = 0x7f0600bb;
		public static final int home_logo_desc = 0x7f06000f;
		public static final int home_title_1 = 0x7f06001b;
		public static final int horario = 0x7f0600b9;
		public static final int inicio_no_sesion = 0x7f0600bd;
		public static final int ir_home = 0x7f0600c6;
		public static final int julio = 0x7f0600dc;
		public static final int junio = 0x7f0600db;
		public static final int load_adding_to_cart = 0x7f060071;
		public static final int load_article = 0x7f060072;
		public static final int load_colonias = 0x7f06006b;
		public static final int load_create_account = 0x7f060069;
		public static final int load_creating_list = 0x7f060070;
		public static final int load_enviando_pedido = 0x7f06006e;
		public static final int load_iniciando_sesion = 0x7f06006d;
		public static final int load_recovery_pass = 0x7f060067;
		public static final int load_serching_article = 0x7f060073;
		public static final int load_ticket_lista = 0x7f06006f;
		public static final int load_tiendas = 0x7f06006c;
		public static final int load_updating_information = 0x7f06006a;
		public static final int load_wait_a_sec = 0x7f060068;
		public static final int log_btn_forgot_password = 0x7f060029;
		public static final int log_btn_login = 0x7f060028;
		public static final int log_loading_listas = 0x7f06002a;
		public static final int log_password = 0x7f060027;
		public static final int log_title_1 = 0x7f060020;
		public static final int log_title_cierre = 0x7f060024;
		public static final int log_title_mislistas = 0x7f060021;
		public static final int log_title_mispedidos = 0x7f060022;
		public static final int log_title_start = 0x7f060025;
		public static final int log_title_todos = 0x7f060023;
		public static final int log_username = 0x7f060026;
		public static final int marzo = 0x7f0600d8;
		public static final int mayo = 0x7f0600da;
		public static final int mega = 0x7f0600b3;
		public static final int menu_iniciar = 0x7f0600ed;
		public static final int menu_registrar = 0x7f0600ee;
		public static final int menu_settings = 0x7f060002;
		public static final int no_articulos = 0x7f0600cf;
		public static final int no_carrito = 0x7f0600d0;
		public static final int no_listas = 0x7f0600cd;
		public static final int no_pedidos = 0x7f0600ce;
		public static final int no_sucursal = 0x7f0600ec;
		public static final int not_available = 0x7f0600eb;
		public static final int noviembre = 0x7f0600e0;
		public static final int octubre = 0x7f0600df;
		public static final int ok = 0x7f0600ef;
		public static final int opcion = 0x7f0600b7;
		public static final int prof_btn_aceptar = 0x7f060047;
		public static final int profile_title_general_info = 0x7f06002d;
		public static final int recupera_btn_enviar = 0x7f06002b;
		public static final int reg_ap_mat = 0x7f060034;
		public static final int reg_ap_pat = 0x7f060033;
		public static final int reg_btn_create = 0x7f060031;
		public static final int reg_codpos = 0x7f060066;
		public static final int reg_colonia = 0x7f060040;
		public static final int reg_email = 0x7f060035;
		public static final int reg_ext_num = 0x7f06003e;
		public static final int reg_int_num = 0x7f06003d;
		public static final int reg_mon_naranja = 0x7f060063;
		public static final int reg_municipio = 0x7f060041;
		public static final int reg_names = 0x7f060032;
		public static final int reg_pass = 0x7f060036;
		public static final int reg_pass_confirm = 0x7f060037;
		public static final int reg_phone = 0x7f060064;
		public static final int reg_phone_ext = 0x7f06003b;
		public static final int reg_phone_lada = 0x7f060038;
		public static final int reg_phone_number = 0x7f06003a;
		public static final int reg_phone_office = 0x7f060065;
		public static final int reg_phone_tipo = 0x7f060039;
		public static final int reg_postal_code = 0x7f06003f;
		public static final int reg_sexo = 0x7f060043;
		public static final int reg_state = 0x7f060042;
		public static final int reg_street = 0x7f06003c;
		public static final int reg_title_address = 0x7f060030;
		public static final int reg_title_general_info = 0x7f06002c;
		public static final int reg_title_home_phone = 0x7f06002e;
		public static final int reg_title_notif = 0x7f060046;
		public static final int reg_title_office_phone = 0x7f06002f;
		public static final int seleciona_opcion = 0x7f0600bf;
		public static final int select_tel_type = 0x7f0600f0;
		public static final int septiembre = 0x7f0600de;
		public static final int start_crear_cuenta = 0x7f06001d;
		public static final int start_gps = 0x7f06001f;
		public static final int start_ofertas_promociones = 0x7f06001e;
		public static final int start_tengo_cuenta = 0x7f06001c;
		public static final int sucursal_entrega = 0x7f0600c5;
		public static final int suma_total = 0x7f0600c1;
		public static final int sumesa = 0x7f0600b1;
		public static final int telefonos = 0x7f0600ba;
		public static final int texto_selecciona_sucursal = 0x7f0600e4;
		public static final int title_activity_articles = 0x7f060054;
		public static final int title_activity_buscar_articulo = 0x7f060050;
		public static final int title_activity_cambio_suc = 0x7f0600ea;
		public static final int title_activity_cambio_sucursal = 0x7f060058;
		public static final int title_activity_cierre_pedido = 0x7f06005c;
		public static final int title_activity_detail_article = 0x7f060055;
		public static final int title_activity_detail_carrito_article = 0x7f060056;
		public static final int title_activity_detalle_oferta = 0x7f0600e7;
		public static final int title_activity_detalle_ticket = 0x7f06005f;
		public static final int title_activity_escanear_ticket = 0x7f060051;
		public static final int title_activity_gps = 0x7f060059;
		public static final int title_activity_home = 0x7f06004a;
		public static final int title_activity_login = 0x7f060049;
		public static final int title_activity_main = 0x7f06005a;
		public static final int title_activity_mas_sucursales = 0x7f060062;
		public static final int title_activity_mis_listas = 0x7f06004d;
		public static final int title_activity_mis_pedidos = 0x7f06004e;
		public static final int title_activity_ofertas = 0x7f06004b;
		public static final int title_activity_pasillos = 0x7f060052;
		public static final int title_activity_perfil = 0x7f060061;
		public static final int title_activity_profile = 0x7f060057;
		public static final int title_activity_recupera_password = 0x7f06005e;
		public static final int title_activity_register = 0x7f06005b;
		public static final int title_activity_registro = 0x7f060060;
		public static final int title_activity_root = 0x7f060053;
		public static final int title_activity_start = 0x7f06005d;
		public static final int title_activity_test = 0x7f0600e5;
		public static final int title_activity_todos_mis_articulos = 0x7f06004f;
		public static final int title_activity_tu_comer = 0x7f06004c;
		public static final int tu_sucursal = 0x7f0600be;
		public static final int update_ofertas = 0x7f060048;
		public static final int welcome_message = 0x7f0600bc;
	}


	public static final class style {
		public static final int Btn = 0x7f070001;
		public static final int Btn_BtnGPS = 0x7f070004;
		public static final int Btn_BtnGreen = 0x7f070002;
		public static final int Btn_BtnOrange = 0x7f070003;
		public static final int Btn_BtnPromo = 0x7f070005;
		public static final int ButtonBar = 0x7f07000d;
		public static final int ButtonBarButton = 0x7f07000e;
		public static final int FullscreenTheme = 0x7f07000c;
		public static final int barTitle = 0x7f070007;
		public static final int ccm_edittext = 0x7f070000;
		public static final int highlight = 0x7f07000a;
		public static final int highlight_giantText = 0x7f07000b;
		public static final int mytheme = 0x7f07000f;
		public static final int price = 0x7f070008;
		public static final int subtext = 0x7f070009;
		public static final int title = 0x7f070006;
	}
	public static final class styleable {
		public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;

		public static final int ButtonBarContainerTheme_buttonBarStyle = 0;

		public static final int[] ButtonBarContainerTheme = {
			0x7f010000, 0x7f010001
		};
	}
}
