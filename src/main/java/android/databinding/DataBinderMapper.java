package android.databinding;

import android.view.View;

class DataBinderMapper {
  /**
   * Minimum SDK level the mapper records. It is not read anywhere in this class.
   */
  final static int TARGET_MIN_SDK = 18;
  public DataBinderMapper() {
  }
  /**
   * Returns the binding class registered for layoutId, bound to the given view and component. Any
   * layout id not listed here gives null, so callers must check for null rather than expect an
   * exception.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The case labels are R.layout constants taken from several modules' R classes. Java requires
    // every case constant to be distinct at compile time, so two names resolving to the same id
    // would not compile.
    switch(layoutId) {
        // The package a case label's R class comes from does not have to match the package of the
        // binding it returns. Each pair is matched on the id value alone.
        case cn.peldarel.werewolf.R.layout.activity_balance:
          return cn.peldarel.balance.databinding.ActivityBalanceBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.activity_edit_profile:
          return cn.peldarel.profile.databinding.ActivityEditProfileBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.activity_game:
          return cn.peldarel.game.databinding.ActivityGameBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.activity_group_info:
          return cn.peldarel.chat.databinding.ActivityGroupInfoBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.activity_main:
          return cn.peldarel.werewolf.databinding.ActivityMainBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.activity_profile:
          return cn.peldarel.profile.databinding.ActivityProfileBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.activity_profile_nickname:
          return cn.peldarel.profile.databinding.ActivityProfileNicknameBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.activity_search:
          return cn.peldarel.search.databinding.ActivitySearchBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.activity_setting:
          return cn.peldarel.setting.databinding.ActivitySettingBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.activity_user_list:
          return cn.peldarel.profile.databinding.ActivityUserListBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.cardid_bind_layout:
          return cn.peldarel.balance.databinding.CardidBindLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_bind_phone:
          return cn.peldarel.redpacket.databinding.DialogBindPhoneBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_friend_redpacket:
          return cn.peldarel.redpacket.databinding.DialogFriendRedpacketBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_invite_friend:
          return cn.peldarel.redpacket.databinding.DialogInviteFriendBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_invite_friend_reward:
          return cn.peldarel.redpacket.databinding.DialogInviteFriendRewardBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_no_hp:
          return cn.peldarel.redpacket.databinding.DialogNoHpBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_other_redpacket:
          return cn.peldarel.redpacket.databinding.DialogOtherRedpacketBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_self_redpacket:
          return cn.peldarel.redpacket.databinding.DialogSelfRedpacketBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.dialog_werewolf_redpacket:
          return cn.peldarel.redpacket.databinding.DialogWerewolfRedpacketBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.donate_item_layout:
          return cn.peldarel.profile.databinding.DonateItemLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.donate_page_layout:
          return cn.peldarel.profile.databinding.DonatePageLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.fragment_profile:
          return cn.peldarel.profile.databinding.FragmentProfileBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.free_volume_view_layout:
          return cn.peldarel.game.databinding.FreeVolumeViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.game_activity_header_layout:
          return cn.peldarel.game.databinding.GameActivityHeaderLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.game_spectate_list_layout:
          return cn.peldarel.game.databinding.GameSpectateListLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.group_info_header_layout:
          return cn.peldarel.chat.databinding.GroupInfoHeaderLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.msg_post_layout_fake:
          return cn.peldarel.game.databinding.MsgPostLayoutFakeBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.new_medal_view_layout:
          return cn.peldarel.profile.databinding.NewMedalViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.online_item_view_layout_main:
          return cn.peldarel.profile.databinding.OnlineItemViewLayoutMainBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.operation_view_layout:
          return cn.peldarel.game.databinding.OperationViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.page_home:
          return cn.peldarel.werewolf.databinding.PageHomeBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.page_home_header:
          return cn.peldarel.werewolf.databinding.PageHomeHeaderBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.page_redpacket:
          return cn.peldarel.redpacket.databinding.PageRedpacketBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.players_view_layout:
          return cn.peldarel.game.databinding.PlayersViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.pay.R.layout.post_layout:
          return cn.peldarel.common.databinding.PostLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.redpacket_item:
          return cn.peldarel.werewolf.databinding.RedpacketItemBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.redpacket_msg_view_layout:
          return cn.peldarel.redpacket.databinding.RedpacketMsgViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.redpacket_red_view_layout:
          return cn.peldarel.redpacket.databinding.RedpacketRedViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.spectate_item_view_layout:
          return cn.peldarel.werewolf.databinding.SpectateItemViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.spectate_view_layout:
          return cn.peldarel.game.databinding.SpectateViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.user_dialog_layout:
          return cn.peldarel.game.databinding.UserDialogLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.werewolf.R.layout.uservote_view_layout:
          return cn.peldarel.game.databinding.UservoteViewLayoutBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.view_live:
          return cn.peldarel.game.databinding.ViewLiveBinding.bind(view, bindingComponent);
        case cn.peldarel.chat.R.layout.widget_group_item_share:
          return cn.peldarel.profile.databinding.WidgetGroupItemShareBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.widget_group_user_item:
          return cn.peldarel.profile.databinding.WidgetGroupUserItemBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.widget_profile_header:
          return cn.peldarel.profile.databinding.WidgetProfileHeaderBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.widget_profile_list:
          return cn.peldarel.profile.databinding.WidgetProfileListBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.widget_user_item:
          return cn.peldarel.profile.databinding.WidgetUserItemBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.widget_user_item_search:
          return cn.peldarel.profile.databinding.WidgetUserItemSearchBinding.bind(view, bindingComponent);
        case cn.peldarel.game.R.layout.widget_user_item_share:
          return cn.peldarel.profile.databinding.WidgetUserItemShareBinding.bind(view, bindingComponent);
    }
    // Reached for every id without a case, including 0, which getLayoutId returns for unknown
    // tags.
    return null;
  }
  /**
   * The multi-view overload has no cases and always returns null, whatever layoutId is passed.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Maps a root view's tag of the form "layout/<name>_0" to the layout resource id that
   * getDataBinder switches on. Only the "_0" suffix is recognised here.
   */
  int getLayoutId(String tag) {
    // A view without a tag yields 0 rather than a NullPointerException from hashCode, so callers
    // only need to handle one "not found" value.
    if (tag == null) {
      return 0;
    }
    // The switch is on the tag's hash only to narrow the search. Two different tags can share a
    // hash, so each case still compares the full string before returning.
    final int code = tag.hashCode();
    switch(code) {
      case -2092412006: {
        // The equals check is what makes a match. A tag that merely collides with this hash falls
        // through to the break and ends up returning 0.
        if(tag.equals("layout/widget_group_item_share_0")) {
          return cn.peldarel.chat.R.layout.widget_group_item_share;
        }
        break;
      }
      case -1990274833: {
        if(tag.equals("layout/redpacket_item_0")) {
          return cn.peldarel.werewolf.R.layout.redpacket_item;
        }
        break;
      }
      case -1701334000: {
        if(tag.equals("layout/dialog_werewolf_redpacket_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_werewolf_redpacket;
        }
        break;
      }
      case -1628700992: {
        if(tag.equals("layout/activity_profile_nickname_0")) {
          return cn.peldarel.game.R.layout.activity_profile_nickname;
        }
        break;
      }
      case -1578640445: {
        if(tag.equals("layout/players_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.players_view_layout;
        }
        break;
      }
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return cn.peldarel.werewolf.R.layout.activity_setting;
        }
        break;
      }
      case -1389163190: {
        if(tag.equals("layout/spectate_item_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.spectate_item_view_layout;
        }
        break;
      }
      case -1162817366: {
        if(tag.equals("layout/activity_group_info_0")) {
          return cn.peldarel.werewolf.R.layout.activity_group_info;
        }
        break;
      }
      case -1158109584: {
        if(tag.equals("layout/activity_edit_profile_0")) {
          return cn.peldarel.game.R.layout.activity_edit_profile;
        }
        break;
      }
      case -1076889590: {
        if(tag.equals("layout/online_item_view_layout_main_0")) {
          return cn.peldarel.game.R.layout.online_item_view_layout_main;
        }
        break;
      }
      case -1028938756: {
        if(tag.equals("layout/donate_item_layout_0")) {
          return cn.peldarel.game.R.layout.donate_item_layout;
        }
        break;
      }
      case -985233134: {
        if(tag.equals("layout/view_live_0")) {
          return cn.peldarel.game.R.layout.view_live;
        }
        break;
      }
      case -898823550: {
        if(tag.equals("layout/widget_user_item_0")) {
          return cn.peldarel.game.R.layout.widget_user_item;
        }
        break;
      }
      case -888512779: {
        if(tag.equals("layout/post_layout_0")) {
          return cn.peldarel.pay.R.layout.post_layout;
        }
        break;
      }
      case -531132321: {
        if(tag.equals("layout/page_redpacket_0")) {
          return cn.peldarel.werewolf.R.layout.page_redpacket;
        }
        break;
      }
      case -499315877: {
        if(tag.equals("layout/dialog_friend_redpacket_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_friend_redpacket;
        }
        break;
      }
      case -498311395: {
        if(tag.equals("layout/dialog_invite_friend_reward_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_invite_friend_reward;
        }
        break;
      }
      case -493897900: {
        if(tag.equals("layout/spectate_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.spectate_view_layout;
        }
        break;
      }
      case -282237790: {
        if(tag.equals("layout/widget_user_item_share_0")) {
          return cn.peldarel.game.R.layout.widget_user_item_share;
        }
        break;
      }
      case -280797147: {
        if(tag.equals("layout/game_activity_header_layout_0")) {
          return cn.peldarel.game.R.layout.game_activity_header_layout;
        }
        break;
      }
      case -243721128: {
        if(tag.equals("layout/activity_user_list_0")) {
          return cn.peldarel.game.R.layout.activity_user_list;
        }
        break;
      }
      case -119302996: {
        if(tag.equals("layout/redpacket_msg_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.redpacket_msg_view_layout;
        }
        break;
      }
      case -117850413: {
        if(tag.equals("layout/dialog_invite_friend_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_invite_friend;
        }
        break;
      }
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return cn.peldarel.werewolf.R.layout.activity_search;
        }
        break;
      }
      case 229705118: {
        if(tag.equals("layout/free_volume_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.free_volume_view_layout;
        }
        break;
      }
      case 252088686: {
        if(tag.equals("layout/activity_game_0")) {
          return cn.peldarel.werewolf.R.layout.activity_game;
        }
        break;
      }
      case 349155248: {
        if(tag.equals("layout/uservote_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.uservote_view_layout;
        }
        break;
      }
      case 366786799: {
        if(tag.equals("layout/activity_profile_0")) {
          return cn.peldarel.game.R.layout.activity_profile;
        }
        break;
      }
      case 367898911: {
        if(tag.equals("layout/msg_post_layout_fake_0")) {
          return cn.peldarel.game.R.layout.msg_post_layout_fake;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return cn.peldarel.werewolf.R.layout.activity_main;
        }
        break;
      }
      case 682133948: {
        if(tag.equals("layout/redpacket_red_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.redpacket_red_view_layout;
        }
        break;
      }
      case 715352771: {
        if(tag.equals("layout/user_dialog_layout_0")) {
          return cn.peldarel.werewolf.R.layout.user_dialog_layout;
        }
        break;
      }
      case 842367992: {
        if(tag.equals("layout/operation_view_layout_0")) {
          return cn.peldarel.werewolf.R.layout.operation_view_layout;
        }
        break;
      }
      case 866928254: {
        if(tag.equals("layout/game_spectate_list_layout_0")) {
          return cn.peldarel.werewolf.R.layout.game_spectate_list_layout;
        }
        break;
      }
      case 867827593: {
        if(tag.equals("layout/dialog_self_redpacket_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_self_redpacket;
        }
        break;
      }
      case 902906575: {
        if(tag.equals("layout/dialog_bind_phone_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_bind_phone;
        }
        break;
      }
      case 997837122: {
        if(tag.equals("layout/widget_group_user_item_0")) {
          return cn.peldarel.game.R.layout.widget_group_user_item;
        }
        break;
      }
      case 1032808448: {
        if(tag.equals("layout/donate_page_layout_0")) {
          return cn.peldarel.game.R.layout.donate_page_layout;
        }
        break;
      }
      case 1080492841: {
        if(tag.equals("layout/dialog_other_redpacket_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_other_redpacket;
        }
        break;
      }
      case 1406412170: {
        if(tag.equals("layout/widget_profile_header_0")) {
          return cn.peldarel.game.R.layout.widget_profile_header;
        }
        break;
      }
      case 1416054785: {
        if(tag.equals("layout/group_info_header_layout_0")) {
          return cn.peldarel.werewolf.R.layout.group_info_header_layout;
        }
        break;
      }
      case 1416710249: {
        if(tag.equals("layout/new_medal_view_layout_0")) {
          return cn.peldarel.game.R.layout.new_medal_view_layout;
        }
        break;
      }
      case 1472969927: {
        if(tag.equals("layout/widget_user_item_search_0")) {
          return cn.peldarel.game.R.layout.widget_user_item_search;
        }
        break;
      }
      case 1612425934: {
        if(tag.equals("layout/cardid_bind_layout_0")) {
          return cn.peldarel.werewolf.R.layout.cardid_bind_layout;
        }
        break;
      }
      case 1832000866: {
        if(tag.equals("layout/activity_balance_0")) {
          return cn.peldarel.werewolf.R.layout.activity_balance;
        }
        break;
      }
      case 1940278000: {
        if(tag.equals("layout/fragment_profile_0")) {
          return cn.peldarel.game.R.layout.fragment_profile;
        }
        break;
      }
      case 1957095003: {
        if(tag.equals("layout/widget_profile_list_0")) {
          return cn.peldarel.game.R.layout.widget_profile_list;
        }
        break;
      }
      case 2043648283: {
        if(tag.equals("layout/page_home_0")) {
          return cn.peldarel.werewolf.R.layout.page_home;
        }
        break;
      }
      case 2066749363: {
        if(tag.equals("layout/page_home_header_0")) {
          return cn.peldarel.werewolf.R.layout.page_home_header;
        }
        break;
      }
      case 2139454469: {
        if(tag.equals("layout/dialog_no_hp_0")) {
          return cn.peldarel.werewolf.R.layout.dialog_no_hp;
        }
        break;
      }
    }
    // 0 means no layout matched: unknown tags, a known name with another suffix (for example "_1"
    // instead of "_0"), or a collision that failed the equals check.
    return 0;
  }
  /**
   * Turns a binding field index back into its name by position in sKeys. Index 0 is "_all" and the
   * rest follow the array order, so reordering or inserting entries changes which name every later
   * index maps to.
   */
  String convertBrIdToString(int id) {
    // The bounds check turns negative or too-large ids into null instead of an
    // ArrayIndexOutOfBoundsException. With the 28 entries shown, valid ids are 0 through 27.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Holding the array in a nested class means it is only loaded the first time convertBrIdToString
   * reads it, not when DataBinderMapper itself loads.
   */
  private static class InnerBrLookup {
    /**
     * The position of each name is its id, so this order must match the numbering
     * convertBrIdToString is called with. The names are kept exactly as the binding fields spell
     * them, so lookups by name must use these spellings.
     */
    static String[] sKeys = new String[] {
      "_all",
      "bolSwitchInviteIcon",
      "certainVisible",
      "countdownTime",
      "countdownVisible",
      "data",
      "endSpeakVisible",
      "group",
      "handler",
      "info",
      "medalList",
      "model",
      "msg",
      "otheruser",
      "prepareEnable",
      "prepareStatusText",
      "prepareStatusTextVisible",
      "prepareVisible",
      "progress",
      "readyVisible",
      "red",
      "speakingCountdownVisible",
      "spearkerEnable",
      "syncStatusData",
      "sysInitData",
      "user",
      "voteVisible",
      "votnBtnVisible"};
  }
}
