/*
 * Maps string resource names used by appcompat's action bar, menus, search view, share provider
 * and toolbar to the int identifiers that Android resource lookups such as getString accept.
 */
package androidx.appcompat;

/**
 * Holds only static int fields, each named after its string resource, so callers refer to strings
 * by name instead of raw numbers.
 */
public final class R$string {
  /**
   * Kept private so no instance can be created; the class only groups static fields.
   */
  private R$string() {}
  
  /**
   * The fields are not final, so callers read each value at run time instead of having it inlined
   * as a compile-time constant.
   */
  public static int abc_action_bar_home_description = 2131689472;
  
  public static int abc_action_bar_up_description = 2131689473;
  
  public static int abc_action_menu_overflow_description = 2131689474;
  
  public static int abc_action_mode_done = 2131689475;
  
  public static int abc_activity_chooser_view_see_all = 2131689476;
  
  public static int abc_activitychooserview_choose_application = 2131689477;
  
  public static int abc_capital_off = 2131689478;
  
  public static int abc_capital_on = 2131689479;
  
  public static int abc_menu_alt_shortcut_label = 2131689480;
  
  public static int abc_menu_ctrl_shortcut_label = 2131689481;
  
  public static int abc_menu_delete_shortcut_label = 2131689482;
  
  public static int abc_menu_enter_shortcut_label = 2131689483;
  
  public static int abc_menu_function_shortcut_label = 2131689484;
  
  public static int abc_menu_meta_shortcut_label = 2131689485;
  
  public static int abc_menu_shift_shortcut_label = 2131689486;
  
  public static int abc_menu_space_shortcut_label = 2131689487;
  
  public static int abc_menu_sym_shortcut_label = 2131689488;
  
  public static int abc_prepend_shortcut_label = 2131689489;
  
  public static int abc_search_hint = 2131689490;
  
  public static int abc_searchview_description_clear = 2131689491;
  
  public static int abc_searchview_description_query = 2131689492;
  
  public static int abc_searchview_description_search = 2131689493;
  
  public static int abc_searchview_description_submit = 2131689494;
  
  public static int abc_searchview_description_voice = 2131689495;
  
  public static int abc_shareactionprovider_share_with = 2131689496;
  
  public static int abc_shareactionprovider_share_with_application = 2131689497;
  
  public static int abc_toolbar_collapse_description = 2131689498;
  
  /**
   * The identifiers are not contiguous: this one and the next lie outside the abc_ run, so code
   * must use the named field rather than an offset from another.
   */
  public static int search_menu_title = 2131689700;
  
  public static int status_bar_notification_info_overflow = 2131689729;
}
