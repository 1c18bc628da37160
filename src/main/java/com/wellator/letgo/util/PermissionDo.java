/*
 * Runtime permission helper. A builder bound to an Activity or a support Fragment collects the
 * permissions and the optional grant and deny actions; request() checks each permission and asks
 * the system only for those not yet held. Each pending request is parked in the static sRequest
 * map under a code derived from its denied list. onRequestPermissionsResult looks that entry up,
 * sorts the results, fires at most one action and drops the entry. Below API 23, or when
 * everything is already held, the grant action runs at once and nothing is stored.
 */
package com.wellator.letgo.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionDo {

    /**
     * Shared by both builders and keyed by request code. An entry lives from the system request
     * until its result is handled, and a later request with the same code replaces it.
     */
    private final static Map<Integer, RequestInfo> sRequest = new ArrayMap<>();

    public static ActivityBuilder with(Activity activity) {
        return new ActivityBuilder(activity);
    }

    public static FragmentBuilder with(Fragment f) {
        return new FragmentBuilder(f);
    }


    /**     这里将权限分为拒绝,同意,两种,忽略权限的报告     */
    public static void onRequestPermissionsResult(int requestCode,
            String[] permission,
            int[] grantResults) {
        // 找到该请求的具体信息
        RequestInfo info = sRequest.get(requestCode);
        // None is stored when the process was recreated while the dialog was shown.
        if (info == null) {
            return;
        }
        // 遍历权限请求的每一个权限
        for (int i = 0; i < permission.length; i++) {
            // Only granted results are acted on; a permission reported as denied stays in the deny
            // list. The arrays are read in parallel, so grantResults[i] belongs to permission[i].
            String p = permission[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Moving the permission across leaves grantPermission holding the ones held before
                // the dialog first, followed by the ones granted now.
                info.denyPermission.remove(p);
                info.grantPermission.add(p);
            }
        }
        // Example: CAMERA is already held and LOCATION and STORAGE are requested. If only LOCATION
        // is granted, onDeny receives [CAMERA, LOCATION] and [STORAGE].
        if (info.denyPermission.isEmpty()) {
            if (info.grantAction != null) {
                // 如果全部被同意
                info.grantAction.onGrant(
                        info.grantPermission.toArray(new String[info.grantPermission.size()]));
            }
        } else {
            if (info.denyAction != null) {
                // 如果有不同意的
                info.denyAction.onDeny(
                        info.grantPermission.toArray(new String[info.grantPermission.size()]),
                        info.denyPermission.toArray(new String[info.denyPermission.size()]));
            }
        }
        // 移除缓存的请求信息
        sRequest.remove(requestCode);
    }

    /** 该接口用于通知用户,哪些权限被同意了,而哪些权限还没有被同意  **/
    public interface DenyAction {

        /**
         * grantPermissions lists those held after the dialog; denyPermissions lists those still
         * refused.
         */
        void onDeny(String[] grantPermissions, String[] denyPermissions);
    }

    /** 所有权限被同意之后的操作 */
    public interface GrantAction {

        void onGrant(String[] permissions);
    }

    /**
     * Pending state for one system request. request() fills both lists, and
     * onRequestPermissionsResult then moves entries from the deny list to the grant list.
     */
    private static class RequestInfo {

        // 拒绝部分权限之后的操作
        public final DenyAction denyAction;
        // 所有权限被同意之后的操作
        public final GrantAction grantAction;

        public final List<String> grantPermission;

        public final List<String> denyPermission;

        private RequestInfo(
                List<String> grantPermission,
                List<String> denyPermission,
                GrantAction grantAction,
                DenyAction denyAction) {
            this.grantPermission = grantPermission;
            this.denyPermission = denyPermission;
            this.grantAction = grantAction;
            this.denyAction = denyAction;
        }
    }

    /**
     * Follows the same flow as ActivityBuilder, but checks permissions against the fragment's
     * context and requests them through the fragment. The system result therefore goes to the
     * fragment's own onRequestPermissionsResult.
     */
    public static class FragmentBuilder {

        private String[] mPermission;
        private GrantAction mGrantAction;
        private DenyAction mDenyAction;
        private Fragment mFragment;

        private FragmentBuilder(Fragment f) {
            mFragment = f;
        }

        /**  设置需要请求的权限 */
        public FragmentBuilder setPermission(String[] permission) {
            mPermission = permission;
            return this;
        }

        /** 注册所有权限同意之后的操作  */
        public FragmentBuilder onGrant(GrantAction action) {
            mGrantAction = action;
            return this;
        }

        /** 注册拒绝部分权限之后的操作 */
        public FragmentBuilder onDeny(DenyAction action) {
            mDenyAction = action;
            return this;
        }

        /** 真正的向系统请求权限 */
        public void request() {
            // setPermission must run before request(). The grant and deny actions are optional and
            // are skipped when null.
            if (mPermission == null) {
                throw new IllegalStateException("need what setPermission to request");
            }

            // Before API 23 permissions are granted at install time, so the grant action runs
            // straight away.
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> grantPermission = new ArrayList<>();
                List<String> denyPermission = new ArrayList<>();

                for (String p : mPermission) {
                    if (ContextCompat.checkSelfPermission(mFragment.getContext(), p)
                            == PackageManager.PERMISSION_GRANTED) {
                        grantPermission.add(p);
                    } else {
                        denyPermission.add(p);
                    }
                }

                if (denyPermission.isEmpty()) {
                    if (mGrantAction != null) {
                        mGrantAction.onGrant(mPermission);
                    }
                } else {
                    // Masking keeps the code within 0 to 65535. Two requests with the same denied
                    // list in the same order get the same code.
                    int code = denyPermission.hashCode() & 0xffff;
                    sRequest.put(code, new RequestInfo(grantPermission, denyPermission, mGrantAction, mDenyAction));

                    // Only the missing permissions are asked for; the ones already held wait in
                    // the stored entry.
                    mFragment.requestPermissions(denyPermission.toArray(new String[denyPermission.size()]), code);
                }
            } else {
                if (mGrantAction != null) {
                    mGrantAction.onGrant(mPermission);
                }
            }
        }
    }

    public static class ActivityBuilder {

        private String[] mPermission;
        private GrantAction mGrantAction;
        private DenyAction mDenyAction;
        private Activity mActivity;

        /** 可以做权限请求的Activity */
        private ActivityBuilder(Activity activity) {
            mActivity = activity;
        }

        /** 设置需要请求的权限 */
        public ActivityBuilder setPermission(String[] permission) {
            mPermission = permission;
            return this;
        }

        /** 注册所有权限同意之后的操作  */
        public ActivityBuilder onGrant(GrantAction action) {
            mGrantAction = action;
            return this;
        }

        /** 注册拒绝部分权限之后的操作 */
        public ActivityBuilder onDeny(DenyAction action) {
            mDenyAction = action;
            return this;
        }

        /** 真正的向系统请求权限 */
        public void request() {
            if (mPermission == null) {
                throw new IllegalStateException("need what setPermission to request");
            }

            if (Build.VERSION.SDK_INT >= 23) {
                // 同意的权限列表
                List<String> grantPermission = new ArrayList<>();
                // 拒绝的权限列表
                List<String> denyPermission = new ArrayList<>();

                for (String p : mPermission) {
                    if (ContextCompat.checkSelfPermission(mActivity, p)
                            == PackageManager.PERMISSION_GRANTED) {
                        grantPermission.add(p);
                    } else {
                        denyPermission.add(p);
                    }
                }

                // When everything is already held, no entry is stored and onGrant receives the
                // array exactly as passed to setPermission.
                if (denyPermission.isEmpty()) {
                    if (mGrantAction != null) {
                        mGrantAction.onGrant(mPermission);
                    }
                } else {
                    // Example: a list hash of 0x12345678 masks to 0x5678, which is 22136.
                    int code = denyPermission.hashCode() & 0xffff;
                    // 将本次请求加入到请求缓存中,以便在返回时知道是哪个请求
                    sRequest.put(code, new RequestInfo(grantPermission, denyPermission, mGrantAction, mDenyAction));

                    // ActivityCompat delivers the result to the activity's
                    // onRequestPermissionsResult. The activity must pass it on to the static
                    // method of this class for either action to run.
                    ActivityCompat.requestPermissions(mActivity,
                            denyPermission.toArray(new String[denyPermission.size()]), code);
                }
            } else {
                if (mGrantAction != null) {
                    mGrantAction.onGrant(mPermission);
                }
            }
        }
    }
}
