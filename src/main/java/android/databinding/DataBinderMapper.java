/*
 * Maps layout resource ids and root-view tag strings to the generated binding classes, and
 * binding-variable ids back to their names. getDataBinder picks the binding class for a layout id
 * and binds it to an inflated view. getLayoutId turns a root tag such as "layout/item_home_0" into
 * that layout's id. convertBrIdToString reads InnerBrLookup.sKeys, whose order must match the
 * numbering in BR.
 */
package android.databinding;

import android.view.View;

import com.wellator.letgo.databinding.ActivityCommentBinding;
import com.wellator.letgo.databinding.ActivityCommunityGoodsBinding;
import com.wellator.letgo.databinding.ActivityHomepageBinding;
import com.wellator.letgo.databinding.ActivityInviteBinding;
import com.wellator.letgo.databinding.ActivityMainBinding;
import com.wellator.letgo.databinding.ActivityMyAccountBinding;
import com.wellator.letgo.databinding.ActivityMyFollowBinding;
import com.wellator.letgo.databinding.ActivitySearchResultBinding;
import com.wellator.letgo.databinding.FragmentHomeBinding;
import com.wellator.letgo.databinding.FragmentNearBinding;
import com.wellator.letgo.databinding.ItemCommunityGoodsBinding;
import com.wellator.letgo.databinding.ItemFollowBinding;
import com.wellator.letgo.databinding.ItemHomeBinding;
import com.wellator.letgo.databinding.ItemHomepageBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Each case calls the matching binding's static bind(view, bindingComponent), so the returned
   * object is already attached to the given view. A layout id not in this list falls through and
   * returns null, so callers must handle null for layouts without data binding.
   */
  public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,int layoutId) {
    switch(layoutId) {
      case  com.wellator.letgo.R.layout.activity_comment:
        return ActivityCommentBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_community_goods:
        return ActivityCommunityGoodsBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_homepage:
        return ActivityHomepageBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_invite:
        return ActivityInviteBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_main:
        return ActivityMainBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_my_account:
        return ActivityMyAccountBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_my_follow:
        return ActivityMyFollowBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.activity_search_result:
        return ActivitySearchResultBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.fragment_home:
        return FragmentHomeBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.fragment_near:
        return FragmentNearBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.item_community_goods:
        return ItemCommunityGoodsBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.item_follow:
        return ItemFollowBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.item_home:
        return ItemHomeBinding.bind(view, bindingComponent);
      case  com.wellator.letgo.R.layout.item_homepage:
        return ItemHomepageBinding.bind(view, bindingComponent);
    }
    return null;
  }
  /**
   * Returns null for every input, so none of these layouts is bound from an array of root views.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }
  /**
   * Returns 0 for a null tag and for any tag not listed; callers can treat 0 as "no known layout".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash picks a single case, and the equals check inside that case confirms the match,
    // because two different strings can share a hash. For example, "layout/item_home_0" reaches
    // its case and returns R.layout.item_home, while another string with the same hash fails
    // equals, breaks out and returns 0.
    final int code = tag.hashCode();
    switch(code) {
      case 1297148138: {
        if (tag.equals("layout/activity_homepage_0")) {
          return  com.wellator.letgo.R.layout.activity_homepage;
        }
        break;
      }
      case 918158310: {
        if (tag.equals("layout/item_homepage_0")) {
          return  com.wellator.letgo.R.layout.item_homepage;
        }
        break;
      }
      case 423753077: {
        if (tag.equals("layout/activity_main_0")) {
          return  com.wellator.letgo.R.layout.activity_main;
        }
        break;
      }
      case -953799229: {
        if (tag.equals("layout/fragment_near_0")) {
          return  com.wellator.letgo.R.layout.fragment_near;
        }
        break;
      }
      case -1325310118: {
        if (tag.equals("layout/activity_search_result_0")) {
          return  com.wellator.letgo.R.layout.activity_search_result;
        }
        break;
      }
      case 1293371398: {
        if (tag.equals("layout/activity_community_goods_0")) {
          return  com.wellator.letgo.R.layout.activity_community_goods;
        }
        break;
      }
      case -93344534: {
        if (tag.equals("layout/activity_my_follow_0")) {
          return  com.wellator.letgo.R.layout.activity_my_follow;
        }
        break;
      }
      case -128071511: {
        if (tag.equals("layout/item_follow_0")) {
          return  com.wellator.letgo.R.layout.item_follow;
        }
        break;
      }
      case -122828763: {
        if (tag.equals("layout/activity_comment_0")) {
          return  com.wellator.letgo.R.layout.activity_comment;
        }
        break;
      }
      case -1034018422: {
        if (tag.equals("layout/item_community_goods_0")) {
          return  com.wellator.letgo.R.layout.item_community_goods;
        }
        break;
      }
      case -1191646762: {
        if (tag.equals("layout/activity_my_account_0")) {
          return  com.wellator.letgo.R.layout.activity_my_account;
        }
        break;
      }
      case -155606011: {
        if (tag.equals("layout/activity_invite_0")) {
          return  com.wellator.letgo.R.layout.activity_invite;
        }
        break;
      }
      case -1115993926: {
        if (tag.equals("layout/fragment_home_0")) {
          return  com.wellator.letgo.R.layout.fragment_home;
        }
        break;
      }
      case -1618828265: {
        if (tag.equals("layout/item_home_0")) {
          return  com.wellator.letgo.R.layout.item_home;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * Ids are array indices, so negative ids or ids past the last entry return null instead of
   * throwing. For example, id 7 (BR.item) returns "item" and id 11 returns null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    /**
     * The order of sKeys must stay the same as the constant values in BR: index 0 is "_all" and
     * index 10 is "status", the same as BR._all = 0 and BR.status = 10.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"
            ,"avatar"
            ,"community"
            ,"data"
            ,"hasMessage"
            ,"hxName"
            ,"isSending"
            ,"item"
            ,"nickName"
            ,"presenter"
            ,"status"};
    }
}
