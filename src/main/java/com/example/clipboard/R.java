package com.example.clipboard;

public final class R {
	private R() {}

	public static final class attr {
		public static final int font=2130903363;
		public static final int fontProviderAuthority=2130903365;
		public static final int fontProviderCerts=2130903366;
		public static final int fontProviderFetchStrategy=2130903367;
		public static final int fontProviderFetchTimeout=2130903368;
		public static final int fontProviderPackage=2130903369;
		public static final int fontProviderQuery=2130903370;
		public static final int fontStyle=2130903371;
		public static final int fontWeight=2130903373;

		private attr() {}
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs=2130968576;

		private bool() {}
	}
	public static final class color {
		public static final int notification_action_color_filter=2131034394;
		public static final int notification_icon_bg_color=2131034395;
		public static final int notification_material_background_media_default_color=2131034396;
		public static final int primary_text_default_material_dark=2131034401;
		public static final int ripple_material_light=2131034409;
		public static final int secondary_text_default_material_dark=2131034410;
		public static final int secondary_text_default_material_light=2131034411;

		private color() {}
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material=2131099726;
		public static final int compat_button_inset_vertical_material=2131099727;
		public static final int compat_button_padding_horizontal_material=2131099728;
		public static final int compat_button_padding_vertical_material=2131099729;
		public static final int compat_control_corner_material=2131099730;
		public static final int notification_action_icon_size=2131100226;
		public static final int notification_action_text_size=2131100227;
		public static final int notification_big_circle_margin=2131100228;
		public static final int notification_content_margin_start=2131100229;
		public static final int notification_large_icon_height=2131100230;
		public static final int notification_large_icon_width=2131100231;
		public static final int notification_main_column_padding_top=2131100232;
		public static final int notification_media_narrow_margin=2131100233;
		public static final int notification_right_icon_size=2131100234;
		public static final int notification_right_side_padding_top=2131100235;
		public static final int notification_small_icon_background_padding=2131100236;
		public static final int notification_small_icon_size_as_large=2131100237;
		public static final int notification_subtext_size=2131100238;
		public static final int notification_top_pad=2131100239;
		public static final int notification_top_pad_large_text=2131100240;

		private dimen() {}
	}
	public static final class drawable {
		public static final int notification_action_background=2131165946;
		public static final int notification_bg=2131165947;
		public static final int notification_bg_low=2131165948;
		public static final int notification_bg_low_normal=2131165949;
		public static final int notification_bg_low_pressed=2131165950;
		public static final int notification_bg_normal=2131165951;
		public static final int notification_bg_normal_pressed=2131165952;
		public static final int notification_icon_background=2131165953;
		public static final int notification_template_icon_bg=2131165954;
		public static final int notification_template_icon_low_bg=2131165955;
		public static final int notification_tile_bg=2131165956;
		public static final int notify_panel_notification_icon_bg=2131165957;

		private drawable() {}
	}
	public static final class id {
		public static final int action0=2131230731;
		public static final int action_container=2131230739;
		public static final int action_divider=2131230741;
		public static final int action_image=2131230742;
		public static final int action_text=2131230748;
		public static final int actions=2131230749;
		public static final int async=2131230759;
		public static final int blocking=2131230764;
		public static final int cancel_action=2131230771;
		public static final int chronometer=2131230778;
		public static final int end_padder=2131231044;
		public static final int forever=2131231059;
		public static final int icon=2131231067;
		public static final int icon_group=2131231068;
		public static final int info=2131231072;
		public static final int italic=2131231074;
		public static final int line1=2131231746;
		public static final int line3=2131231747;
		public static final int media_actions=2131231956;
		public static final int normal=2131231968;
		public static final int notification_background=2131231969;
		public static final int notification_main_column=2131231971;
		public static final int notification_main_column_container=2131231972;
		public static final int right_icon=2131231996;
		public static final int right_side=2131231997;
		public static final int status_bar_latest_event_content=2131232118;
		public static final int text=2131232126;
		public static final int text2=2131232127;
		public static final int time=2131232139;
		public static final int title=2131232140;

		private id() {}
	}
	public static final class integer {
		public static final int cancel_button_image_alpha=2131296260;
		public static final int status_bar_notification_info_maxnum=2131296271;

		private integer() {}
	}
	public static final class layout {
		public static final int notification_action=2131427663;
		public static final int notification_action_tombstone=2131427664;
		public static final int notification_media_action=2131427665;
		public static final int notification_media_cancel_action=2131427666;
		public static final int notification_template_big_media=2131427667;
		public static final int notification_template_big_media_custom=2131427668;
		public static final int notification_template_big_media_narrow=2131427669;
		public static final int notification_template_big_media_narrow_custom=2131427670;
		public static final int notification_template_custom_big=2131427671;
		public static final int notification_template_icon_group=2131427672;
		public static final int notification_template_lines_media=2131427673;
		public static final int notification_template_media=2131427674;
		public static final int notification_template_media_custom=2131427675;
		public static final int notification_template_part_chronometer=2131427676;
		public static final int notification_template_part_time=2131427677;

		private layout() {}
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow=2131624295;

		private string() {}
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification=2131689773;
		public static final int TextAppearance_Compat_Notification_Info=2131689774;
		public static final int TextAppearance_Compat_Notification_Info_Media=2131689775;
		public static final int TextAppearance_Compat_Notification_Line2=2131689776;
		public static final int TextAppearance_Compat_Notification_Line2_Media=2131689777;
		public static final int TextAppearance_Compat_Notification_Media=2131689778;
		public static final int TextAppearance_Compat_Notification_Time=2131689779;
		public static final int TextAppearance_Compat_Notification_Time_Media=2131689780;
		public static final int TextAppearance_Compat_Notification_Title=2131689781;
		public static final int TextAppearance_Compat_Notification_Title_Media=2131689782;
		public static final int Widget_Compat_NotificationActionContainer=2131689951;
		public static final int Widget_Compat_NotificationActionText=2131689952;

		private style() {}
	}
	public static final class styleable {
		public static final int[] FontFamily = {
			2130903365, 2130903366, 2130903367, 2130903368,
			2130903369, 2130903370
		};
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = {
			16844082, 16844083, 16844095, 16844143,
			16844144, 2130903363, 2130903371, 2130903372,
			2130903373, 2130903779
		};
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;

		private styleable() {}
	}
}
