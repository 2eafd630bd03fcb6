/*
 * Supplies the Japanese text for the application's user interface: menu labels, mnemonics,
 * accessibility descriptions, table columns, dialog titles, progress messages and error texts. As
 * a ListResourceBundle subclass, it is what ResourceBundle.getBundle loads when a Japanese locale
 * is requested for the base name MyResources. On the first lookup the bundle calls getContents
 * once and builds its key table from the rows. A key not listed here falls through to the parent
 * bundle for that base name, if one exists, and otherwise getString throws
 * MissingResourceException.
 */
import java.util.ListResourceBundle;

public class MyResources_ja extends ListResourceBundle{

	/**
	 * Returns the shared static array itself rather than a copy. ListResourceBundle reads it while
	 * building its lookup table, and a null key or null value in any row makes that build throw
	 * NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Each row is {key, value}, and every value here is a String, so callers read them with
	 * getString. Keys are case-sensitive and must be unique; if a key were repeated, the later row
	 * would replace the earlier one in the lookup table. Values may repeat. For example, "C" is
	 * the mnemonic for both cancel and network config, and "H" for both the device home page and
	 * help, because those items live in different menus. Each menu label ending in "(1)" through
	 * "(4)" is paired with the matching digit as its mnemonic. Values wrapped in <html> with <br>
	 * are meant for components that render HTML, so they show on several lines. The limits quoted
	 * in the node-name, location and contact error texts (1–32 and 0–256 characters) only describe
	 * the checks in words; this class enforces nothing. The trailing comma after the last row is
	 * legal in a Java array initializer.
	 */
	static final Object[][] contents = {
		{"help_directory", "Japanese"},

		{"okKey", "OK"},
		{"cancelKey", "キャンセル"},
		{"cancel_mnemonic_Key", "C"},

		{"column_IP_Key", "IPアドレス"},
		{"column_NodeName_Key", "ノード名"},
		{"column_Status_Key", "デバイスステータス"},
		{"column_PrinterType_Key", "機種名"},
		{"column_NodeType_Key", "ノードタイプ"},
		{"column_Location_Key", "ロケーション情報"},
		{"column_Contact_Key", "連絡先"},
		{"search_button_Key", "検索"},
		{"refresh_button_Key", "更新"},
		{"numLabelKey", "デバイス："},
		{"connectErr_for_table_Key", "接続エラー"},
		{"unconfigured_for_table_Key", "未設定"},

		{"about_title_Key", "バージョン情報"},
		{"err_title_Key", "エラー"},
		{"connect_err_Key", "接続エラー。"},
		{"config_err_Key", "設定エラー。"},
		{"select_err_Key", "デバイスが選択されていません｡"},
		
		{"file_label_Key", "ファイル(1)"},
		{"file_mnemonic_Key", "1"},
		{"file_accessible_description_Key", "ファイルメニュー"},
		{"exit_label_Key", "アプリケーションの終了"},
		{"exit_mnemonic_Key", "X"},
		{"exit_accessible_description_Key", "アプリケーションを終了"},
		
		{"device_label_Key", "デバイス(2)"},
		{"device_mnemonic_Key", "2"},
		{"device_accessible_description_Key", "デバイスメニュー"},
		{"searchActive_label_Key", "稼動中のデバイスの検索"},
		{"searchActive_mnemonic_Key", "S"},
		{"searchActive_accessible_description_Key", "ネットワークを検索"},
		{"refresh_label_Key", "ステータスの更新"},
		{"refresh_mnemonic_Key", "R"},
		{"refresh_accessible_description_Key", "すべてのデバイスのステータスを更新する"},
		{"pref_label_Key", "設定"},
		{"pref_mnemonic_Key", "P"},
		{"pref_accessible_description_Key", "アプリケーションの設定"},
		
		{"control_label_Key", "コントロール(3)"},
		{"control_mnemonic_Key", "3"},
		{"control_accessible_description_Key", "コントロールメニュー"},
		{"config_label_Key", "ネットワーク設定"},
		{"config_mnemonic_Key", "C"},
		{"config_accessible_description_Key", "選択したデバイスのネットワーク設定"},
		{"fsend_label_Key", "ファイルの送信"},
		{"fsend_mnemonic_Key", "F"},
		{"fsend_accessible_description_Key", "ファイルの送信"},
		{"openHP_label_Key", "デバイスのホームページ"},
		{"openHP_mnemonic_Key", "H"},
		{"openHP_accessible_description_Key", "デバイスのホームページを表示"},

		{"help_label_Key", "ヘルプ(4)"},
		{"help_mnemonic_Key", "4"},
		{"help_accessible_description_Key", "ヘルプメニュー"},
		{"openHelp_label_Key", "ヘルプ"},
		{"openHelp_mnemonic_Key", "H"},
		{"openHelp_accessible_description_Key", "ヘルプの表示"},
		{"about_label_Key", "バージョン情報..."},
		{"about_mnemonic_Key", "B"},
		{"about_accessible_description_Key", "アプリケーションのバージョン、コピーライト情報を表示"},

		{"send_button_Key", "送信"},
		{"send_title_Key", "ファイルの送信"},
		{"send_pathtitle_Key", "ファイル"},
		{"send_filetype_Key", "PRNファイル"},
		{"send_complete_Key", "ファイルの送信が終了しました｡"},
		{"send_file_err_Key", "無効なファイルです。"},
		{"send_timeout_err_Key", "タイムアウトしました。"},
		{"send_fail_err_Key", "ファイルの送信に失敗しました｡"},
		{"send_fileopen_err_Key", "ファイルが開けません。"},
		{"send_progress_target_Key", "デバイス"},
		{"send_progress_Key", "送信中..."},
		{"send_progress_connecting_Key", "接続中..."},
		{"send_progress_cancel_Key", "キャンセル中..."},
		
		{"checkpass_title_Key", "パスワード"},
		{"checkpass_exp_label_Key", "<html>デバイスのパスワードを入力してください。</html>"},
		{"checkpass_label_Key", "パスワード:  "},
		{"checkpass_err_Key", "<html>パスワードが不正です。<br>もう一度パスワードを入力してください。</html>"},
		{"openHP_err_Key", "ブラウザが開けません。"},

		{"fd_title_Key", "デバイスを検索中"},
		{"fd_find_Key", "検索中..."},
		{"fd_check_Key", "デバイス ステータス取得中..."},
		
		{"tab_title_Key", "デバイス設定"},
		{"tab_title_0_Key", "全般"},
		{"tab_title_1_Key", "コントロール"},
		{"tab_title_2_Key", "ネットワーク"},
		{"tab_tip_0_Key", "全般設定"},
		{"tab_tip_1_Key", "コントロール設定"},
		{"tab_tip_2_Key", "ネットワーク設定"},
		
		{"ip_label_Key", "IPアドレス"},
		{"submask_label_Key", "サブネットマスク"},
		{"gate_label_Key", "ゲートウェイ"},
		{"address_err_Key", "無効なアドレスです。"},
		{"ipConfig_label_Key", "IP取得方法"},
		{"ipConfig_auto_label_Key", "AUTO"},
		{"ipConfig_static_label_Key", "STATIC"},
		{"ipConfig_dhcp_label_Key", "DHCP"},
		{"ipConfig_rarp_label_Key", "RARP"},
		{"ipConfig_bootp_label_Key", "BOOTP"},
		{"ipConfig_apipa_label_Key", "APIPA"},
		{"settcpip_title_Key", "TCP/IPアドレス設定"},

		{"cont_changePass_label_Key", "パスワード設定"},
		{"cont_printConfig_label_Key", "テストページを印刷"},
		{"cont_reset_label_Key", "再起動"},
		{"cont_restore_label_Key", "設定内容リセット"},
		{"cont_printConfig_title_Key", "テストページを印刷"},
		{"cont_printConfig_txt_Key", "<html>LAN設定内容リストを印刷します。<br>続けますか？</html>"},
		{"cont_reset_title_Key", "再起動"},
		{"cont_reset_txt_Key", "<html>デバイスは自動的に再起動します。<br>この設定ダイアログは閉じられ、すべての設定変更は破棄されます。<br>続けますか？</html>"},
		{"cont_restore_title_Key", "設定内容リセット"},
		{"cont_restore_txt_Key", "<html>デバイスの設定をお買い上げ時の設定にリセットします。<br>この設定ダイアログは閉じられ、すべての設定変更はリセットされます。<br>続けますか？</html>"},
		{"cont_pass_title_Key", "パスワード設定"},
		{"cont_pass_label_1_Key", "新パスワード:"},
		{"cont_pass_label_2_Key", "パスワードの再入力:"},
		{"cont_pass_exp_label_Key", "<html>デバイスのパスワードを変更します。<br>新しいパスワードを両方のボックスに入力してください。</html>"},
		{"cont_pass_match_err_Key", "パスワードが一致しません。"},
		{"cont_pass_invalid_err_Key", "パスワードの認証に失敗しました。"},


		{"gene_node_Key", "ノード名"},
		{"gene_type_Key", "機種名"},
		{"gene_serial_Key", "シリアル番号"},
		{"gene_mac_Key", "MACアドレス(イーサネットアドレス)"},
		{"gene_firm_Key", "ファームウェアバージョン"},
		{"gene_location_Key", "ロケーション情報"},
		{"gene_contact_Key", "連絡先"},
		{"gene_node_err_Key", "<html>無効な値です:<br>ノード名には数字、アルファベット、”-”、”@”、”_”のみ使用できます。（1 - 32 文字で入力してください。）</html>"},
		{"gene_location_err_Key", "<html>無効な値です:<br>ロケーション情報（0 - 256 文字で入力してください。）</html>"},
		{"gene_contact_err_Key", "<html>無効な値です:<br>連絡先（0 - 256 文字で入力してください。）</html>"},

		{"pref_title_Key", "設定"},
		{"pref_tab_gene_Key", "全般"},
		{"pref_tip_gene_Key", "全般設定"},
		{"genepref_refresh_title_Key", "自動リフレッシュ"},
		{"genepref_refresh_checkbox_Key", "ON"},
		{"genepref_refresh_label_Key", "更新間隔"},
		{"genepref_sec_label_Key", "秒"},
		
	};
}
