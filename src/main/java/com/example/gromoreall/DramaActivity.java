/*
 * Hosts a full-screen short drama detail player built by the DJX SDK. startDrama packs the drama
 * id, episode index, free and lock counts and play position into Intent extras. onCreate applies
 * the immersive window flags and sets a FrameLayout with a generated id as the content view. It
 * then reads the extras back with defaults, builds the detail config, widget params and widget,
 * and places the widget's fragment into that container; each failure on that path logs and
 * finishes the activity. The unlock listener confirms ad unlocks through the SDK callback, and
 * onDestroy removes the fragment and destroys the widget.
 */
package com.example.gromoreall;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.example.gromoreall.utils.DefaultDramaListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短剧详情页Activity
 * 独立的Activity来承载短剧详情页
 */
public class DramaActivity extends Activity {
    
    private static final String TAG = "DramaActivity";
    
    // 传入参数
    public static final String EXTRA_DRAMA_ID = "drama_id";
    /**
     * These keys are shared by startDrama, which writes them, and getIntentParams, which reads
     * them, so renaming one side alone makes the reader fall back to its defaults.
     */
    public static final String EXTRA_DRAMA_INDEX = "drama_index";
    public static final String EXTRA_FREE_SET = "free_set";
    public static final String EXTRA_LOCK_SET = "lock_set";
    public static final String EXTRA_PLAY_DURATION = "play_duration";
    
    // 返回结果
    public static final String RESULT_ACTION = "action";
    public static final String RESULT_DRAMA_INFO = "drama_info";
    public static final String ACTION_CLOSED = "closed";
    public static final String ACTION_ERROR = "error";
    
    /**
     * Filled once by getIntentParams before createDramaDetailWidget reads them; dramaId must hold
     * a decimal long for the widget to be built.
     */
    private String dramaId;
    private int dramaIndex;
    private int freeSet;
    private int lockSet;
    private int playDuration;
    
    /**
     * Both are held so onDestroy can remove the fragment and destroy the widget; each is null when
     * creation failed or after cleanup.
     */
    private IDJXWidget djDetailWidget;
    private Fragment mDjDetailFragment;
    private FrameLayout dramaContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: window flags first, then the container must be the content view
        // before the fragment transaction targets its id.
        super.onCreate(savedInstanceState);
        
        // 设置全屏模式
        setupImmersiveLayout();
        
        // 创建容器布局
        dramaContainer = new FrameLayout(this);
        // A generated id gives the transaction a container id that cannot clash with other views
        // in this activity.
        int containerId = View.generateViewId();
        dramaContainer.setId(containerId);
        // Disabling system window fitting lets the player draw under the transparent status and
        // navigation bars set up earlier.
        dramaContainer.setFitsSystemWindows(false);
        setContentView(dramaContainer);
        
        // 获取传入参数
        getIntentParams();
        
        // 创建短剧详情页Widget
        createDramaDetailWidget();
        
        Log.d(TAG, "DramaActivity创建完成，dramaId: " + dramaId);
    }
    
    /**
     * 获取传入参数
     */
    private void getIntentParams() {
        Intent intent = getIntent();
        dramaId = intent.getStringExtra(EXTRA_DRAMA_ID);
        // Defaults when an extra is absent: episode 1, free set 3, lock set 5, position 0.
        dramaIndex = intent.getIntExtra(EXTRA_DRAMA_INDEX, 1);
        freeSet = intent.getIntExtra(EXTRA_FREE_SET, 3);
        lockSet = intent.getIntExtra(EXTRA_LOCK_SET, 5);
        playDuration = intent.getIntExtra(EXTRA_PLAY_DURATION, 0);
        
        // finish only schedules the close and return only leaves this method; onCreate still calls
        // createDramaDetailWidget, where a null or empty id makes Long.parseLong throw into that
        // method's catch.
        if (dramaId == null || dramaId.isEmpty()) {
            Log.e(TAG, "dramaId参数为空，无法创建短剧详情页");
            finish();
            return;
        }
        
        Log.d(TAG, "参数获取完成 - dramaId: " + dramaId + ", dramaIndex: " + dramaIndex + 
                ", playDuration: " + playDuration);
    }
    
    /**
     * 创建短剧详情页Widget
     */
    private void createDramaDetailWidget() {
        // Any exception here, such as a non-numeric dramaId, is caught, shown as a short toast,
        // and ends the activity.
        try {
            // 转换ID
            long id = Long.parseLong(dramaId);
            
            // 创建解锁监听器
            IDJXDramaUnlockListener unlockListener = createDramaUnlockListener();
            
            // 创建详情页配置
            DJXDramaDetailConfig detailConfig = DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_COMMON,
                freeSet,
                unlockListener
            );
            // The config is built in MODE_COMMON with freeSet and the unlock listener, then
            // infinite scroll is turned on and the like, favourite and more buttons are hidden
            // while back stays visible.
            detailConfig.infiniteScrollEnabled(true);
            
            // 设置短剧监听器
            detailConfig.listener(new DefaultDramaListener());
            detailConfig.hideLikeButton(true);
            detailConfig.hideFavorButton(true);
            detailConfig.hideMore(true);
            detailConfig.hideBack(false,null);

            // 创建Widget参数
            DJXWidgetDramaDetailParams detailParams = DJXWidgetDramaDetailParams.obtain(
                id, 
                dramaIndex, 
                detailConfig
            );
            // The stored position is multiplied by 1000 before being passed, so an extra of 90
            // becomes 90000.
            detailParams.currentDuration(playDuration * 1000);
            detailParams.fromGid("0");
            detailParams.from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
            
            // 创建Widget
            djDetailWidget = DJXSdk.factory().createDramaDetail(detailParams);
            
            // A null widget or a null fragment from it each log and finish, so the activity is
            // never left showing an empty container.
            if (djDetailWidget != null) {
                // 获取Fragment
                mDjDetailFragment = djDetailWidget.getFragment2();
                
                if (mDjDetailFragment != null) {
                    // 添加Fragment到容器
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // replace puts the fragment into the container made in onCreate;
                    // commitAllowingStateLoss lets the commit go through even if state was already
                    // saved.
                    ft.replace(dramaContainer.getId(), mDjDetailFragment);
                    ft.commitAllowingStateLoss();
                    
                    Log.d(TAG, "短剧详情页Widget创建成功");
                } else {
                    Log.e(TAG, "获取短剧详情页Fragment失败");
                    finish();
                }
            } else {
                Log.e(TAG, "短剧详情页Widget创建失败");
                finish();
            }
            
        } catch (Exception e) {
            Log.e(TAG, "创建短剧详情页Widget异常: " + e.getMessage(), e);
            Toast.makeText(this, "短剧加载失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    
    /**
     * 创建默认短剧监听器
     */
    private IDJXDramaListener createDramaListener() {
        // Returns an empty anonymous subclass, so every callback keeps DefaultDramaListener's
        // behaviour.
        return new DefaultDramaListener() {
        };
    }
    
    /**
     * 创建短剧解锁监听器
     */
    private IDJXDramaUnlockListener createDramaUnlockListener() {
        // The SDK drives these callbacks: unlockFlowStart asks how to unlock, showCustomAd is
        // where an ad would be shown, and unlockFlowEnd reports the outcome.
        return new IDJXDramaUnlockListener() {
            
            /**
             * 处理广告解锁流程
             */
            @Override
            public void unlockFlowStart(DJXDrama drama, IDJXDramaUnlockListener.UnlockCallback callback, Map<String, ?> extra) {
                // Builds an ad-method unlock with lockSet and the default unlock type, then
                // confirms it at once through the callback without a prompt to the user.
                Log.d(TAG, "解锁流程开始: " + drama.id);
                
                // 创建解锁信息
                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(
                    drama.id,
                    lockSet,
                    DJXDramaUnlockMethod.METHOD_AD,        // 解锁方式：广告
                    false,
                    null,
                    false,
                    DJXUnlockModeType.UNLOCKTYPE_DEFAULT             // 默认类型
                );
                
                // 直接确认解锁信息，广告展示由SDK回调showCustomAd
                callback.onConfirm(unlockInfo);
                Log.d(TAG, "已配置解锁信息，等待SDK调用showCustomAd");
            }
            
            /**
             * 解锁流程结束
             */
            @Override
            public void unlockFlowEnd(DJXDrama drama, IDJXDramaUnlockListener.UnlockErrorStatus errCode, Map<String, ?> extra) {
                // A null errCode is the success case and only logs; any non-null value also shows
                // a short toast.
                Log.d(TAG, "解锁流程结束: " + drama.id + ", 错误码: " + errCode);
                
                if (errCode != null) {
                    Log.e(TAG, "解锁失败: " + errCode.toString());
                    Toast.makeText(DramaActivity.this, "解锁失败", Toast.LENGTH_SHORT).show();
                }
            }
            
            /**
             * SDK调用的广告展示方法
             */
            @Override
            public void showCustomAd(DJXDrama drama, IDJXDramaUnlockListener.CustomAdCallback callback) {
                Log.d(TAG, "======= SDK调用showCustomAd =======");
                Log.d(TAG, "短剧ID: " + drama.id + ", 当前集数: " + drama.index);
            }

        };
    }
    
    @Override
    public void onBackPressed() {
        Log.d(TAG, "用户按下返回键，关闭短剧页面");
        // The default behaviour finishes the activity, which then runs onDestroy cleanup.
        super.onBackPressed();
    }
    
    /**
     * 设置返回结果
     */
    private void setDramaResult(DJXDrama drama, String action, String error) {
        // Packs the action, optional drama details and optional error into one JSON string under
        // the "result" extra with RESULT_OK. A null title or cover is stored as an empty string,
        // and a JSON error leaves the result unset.
        try {
            Intent resultIntent = new Intent();
            JSONObject result = new JSONObject();
            result.put(RESULT_ACTION, action);
            
            if (drama != null) {
                JSONObject dramaInfo = new JSONObject();
                dramaInfo.put("dramaId", drama.id);
                dramaInfo.put("dramaIndex", drama.index);
                dramaInfo.put("dramaName", drama.title != null ? drama.title : "");
                dramaInfo.put("coverUrl", drama.coverImage != null ? drama.coverImage : "");
                result.put(RESULT_DRAMA_INFO, dramaInfo);
            }
            
            if (error != null) {
                result.put("error", error);
            }
            
            resultIntent.putExtra("result", result.toString());
            setResult(RESULT_OK, resultIntent);
            
            Log.d(TAG, "设置返回结果: " + result.toString());
        } catch (JSONException e) {
            Log.e(TAG, "设置返回结果异常: " + e.getMessage(), e);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy: the fragment is removed first, then the widget is
        // destroyed. Each step catches its own exception, so a failure in one does not skip the
        // other.
        super.onDestroy();
        
        // 防护措施：清理Fragment
        if (mDjDetailFragment != null) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(mDjDetailFragment);
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                Log.e(TAG, "清理Fragment异常: " + e.getMessage());
            }
            // The field is cleared even if removal threw, so the fragment is not removed a second
            // time.
            mDjDetailFragment = null;
        }
        
        // 防护措施：销毁Widget
        if (djDetailWidget != null) {
            try {
                djDetailWidget.destroy();
            } catch (Exception e) {
                Log.e(TAG, "销毁Widget异常: " + e.getMessage());
            }
            djDetailWidget = null;
        }
        
        Log.d(TAG, "DramaActivity销毁完成");
    }
    
    /**
     * 设置沉浸式布局 - 状态栏和导航栏背景透明，内容延伸到系统栏下
     */
    private void setupImmersiveLayout() {
        // API 21 and up get transparent status and navigation bars with layout flags that extend
        // content beneath them. API 19 and 20 get the translucent status flag with the same layout
        // flags, and older versions keep the default window.
        try {
            Window window = getWindow();
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The translucent flag is cleared first because while it is set the status bar
                // color given below does not take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                
                // 设置状态栏背景透明
                window.setStatusBarColor(Color.TRANSPARENT);
                
                // 设置导航栏背景透明
                window.setNavigationBarColor(Color.TRANSPARENT);
                
                // 设置系统UI可见性，布局延伸到状态栏和导航栏下
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                
                // LAYOUT_STABLE with the two LAYOUT flags extends content under the bars while
                // keeping the bars visible.
                window.getDecorView().setSystemUiVisibility(flags);
                
                // Android 6.0+ 上状态栏字体保持默认，只记录日志
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.d(TAG, "设置状态栏字体为白色");
                }
                
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Android 4.4 的兼容处理
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                );
                
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                
                window.getDecorView().setSystemUiVisibility(flags);
            }
            
            Log.d(TAG, "沉浸式布局设置完成 - API Level: " + Build.VERSION.SDK_INT + ", 状态栏字体为白色");
            
        } catch (Exception e) {
            // Failures here are only logged, so onCreate still goes on to build the player.
            Log.e(TAG, "设置沉浸式布局异常: " + e.getMessage(), e);
        }
    }
    

    /**
     * 处理Activity结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request and result codes; nothing else is done with the returned data.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
    }
    
    /**
     * 静态方法启动DramaActivity
     */
    public static void startDrama(Activity activity, String dramaId, int dramaIndex, 
                                int freeSet, int lockSet, int playDuration) {
        // Extras are written under the same keys getIntentParams reads; the caller's dramaId must
        // be a decimal long string for the page to open.
        Intent intent = new Intent(activity, DramaActivity.class);
        intent.putExtra(EXTRA_DRAMA_ID, dramaId);
        intent.putExtra(EXTRA_DRAMA_INDEX, dramaIndex);
        intent.putExtra(EXTRA_FREE_SET, freeSet);
        intent.putExtra(EXTRA_LOCK_SET, lockSet);
        intent.putExtra(EXTRA_PLAY_DURATION, playDuration);
        
        activity.startActivity(intent);
        Log.d(TAG, "启动DramaActivity - ID: " + dramaId + ", 集数: " + dramaIndex + ", 进度: " + playDuration);
    }
}
