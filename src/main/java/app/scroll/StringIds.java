/*
 * Names integer string resource identifiers as public static final fields, so code can refer to
 * each one by name instead of by its number.
 */
package app.scroll;

public final class StringIds {
  public static final int abc_action_bar_home_description=2131623936;
  public static final int abc_action_bar_up_description=2131623937;
  public static final int abc_action_menu_overflow_description=2131623938;
  public static final int abc_action_mode_done=2131623939;
  public static final int abc_activity_chooser_view_see_all=2131623940;
  public static final int abc_activitychooserview_choose_application=2131623941;
  public static final int abc_capital_off=2131623942;
  public static final int abc_capital_on=2131623943;
  public static final int abc_search_hint=2131623954;
  public static final int abc_searchview_description_clear=2131623955;
  public static final int abc_searchview_description_query=2131623956;
  public static final int abc_searchview_description_search=2131623957;
  public static final int abc_searchview_description_submit=2131623958;
  public static final int abc_searchview_description_voice=2131623959;
  public static final int abc_shareactionprovider_share_with=2131623960;
  public static final int abc_shareactionprovider_share_with_application=2131623961;
  public static final int abc_toolbar_collapse_description=2131623962;
  public static final int dsv_ex_msg_adapter_wrong_recycler=2131624027;
  /**
   * Has no initializer here and is assigned in the static block instead, so it is a blank final
   * rather than a compile-time constant, and other classes read its value at run time instead of
   * having it copied in.
   */
  public static final int dsv_ex_msg_dont_set_lm;
  public static final int search_menu_title=2131624137;
  public static final int status_bar_notification_info_overflow=2131624165;

  static {
    // Runs once when the class is initialized; a blank final must be assigned exactly once here or
    // the class does not compile.
    dsv_ex_msg_dont_set_lm=2131624028;
  }
}
