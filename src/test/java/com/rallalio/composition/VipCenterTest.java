package com.rallalio.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.mylibrary.bean.WxPaySuccess;
import com.rallalio.mylibrary.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private BackendServer server;
    private ActivityController<VipCenterActivity> controller;
    private VipCenterActivity vip;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        // controller stays null when a test failed before open() built the activity.
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void tiersAndPayMethodsAreChosenByTapping() {
        open("13707770021");
        RecyclerView tiers = vip.findViewById(R.id.recycleView);
        assertEquals("月度会员", rowText(tiers, 0));
        assertEquals("季度会员", rowText(tiers, 1));
        assertEquals("年度会员", rowText(tiers, 2));
        // Before any tap, the first tier (monthly, 30) is expected to be selected.
        assertTier("月度会员", "30", 0);
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the UI work that the row click posted before the new selection is checked.
        ShadowLooper.idleMainLooper();
        assertTier("季度会员", "68", 1);

        assertEquals(View.VISIBLE, vip.findViewById(R.id.wechatLayout).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.aliLayout).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.wechatSelected).getVisibility());
        // isShown is also false when an ancestor is hidden, so this checks only that the Alipay
        // tick is not on screen.
        assertFalse(vip.findViewById(R.id.aliSelected).isShown());
        vip.findViewById(R.id.aliLayout).performClick();
        // No looper idle comes before this assertion, so the pay-method switch must happen inside
        // the click handler itself.
        assertFalse(vip.findViewById(R.id.wechatSelected).isShown());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.aliSelected).getVisibility());
    }

    @Test
    public void weChatPayThenPaySuccessMakesTheUserVip() {
        open("13707770022");
        assertEquals("普通用户", text(R.id.tvVipLevel));
        assertEquals("未开通会员", text(R.id.mTvExpiredTime));
        ((RecyclerView) vip.findViewById(R.id.recycleView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 was tapped, so the order is expected to carry tier id 3 and its WeChat price
        // "198", written exactly as the data file has it.
        BackendServer.Order order = pay();
        assertEquals("wechat", order.payType);
        assertEquals(3, order.tierId);
        assertEquals("198", order.amount);
        assertFalse(order.paid);

        server.makeVip(order.userId, order.days);
        EventBus.getDefault().post(new WxPaySuccess());
        Robo.waitUntil(() -> "VIP会员".equals(text(R.id.tvVipLevel)));
        // The long literal keeps the product in long; for example, 30 days adds 2,592,000,000 ms.
        String due = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + order.days * 86400_000L));
        assertEquals(due + "到期", text(R.id.mTvExpiredTime));
        assertTrue(SPUtils.isVip(vip));
        // A VIP user leaves directly, with no "noVip" dialog, unlike the non-VIP case below.
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void alipayOrderAnsweredUnpaidLeavesTheUserNotVip() {
        open("13707770023");
        vip.findViewById(R.id.aliLayout).performClick();
        BackendServer.Order order = pay();
        Robo.waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay", order.payType);
        // No tier was tapped, so the order is expected to use the default first tier, id 1.
        assertEquals(1, order.tierId);
        assertFalse(SPUtils.isVip(vip));
        assertEquals("普通用户", text(R.id.tvVipLevel));
    }

    @Test
    public void leavingWhileNotVipAsksToStay() {
        open("13707770024");
        // For a non-VIP user, the back arrow is expected to show the "noVip" dialog instead of
        // finishing.
        vip.findViewById(R.id.imgBack).performClick();
        stayDialog().getDialog().findViewById(R.id.sureButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(vip.getSupportFragmentManager().findFragmentByTag("noVip"));
        assertFalse(vip.isFinishing());
        // System back is expected to show the same dialog; its cancel button then finishes the
        // activity.
        vip.onBackPressed();
        stayDialog().getDialog().findViewById(R.id.cancelButton).performClick();
        assertTrue(vip.isFinishing());
    }

    private void open(String mobile) {
        Robo.loginByPhone(mobile);
        controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        vip = controller.get();
        RecyclerView tiers = vip.findViewById(R.id.recycleView);
        // Waits until all three tiers, the expiry text and the default WeChat tick have appeared,
        // so every test starts from a fully loaded screen.
        Robo.waitUntil(() -> tiers.getAdapter().getItemCount() == 3
                && !text(R.id.mTvExpiredTime).isEmpty() && vip.findViewById(R.id.wechatSelected).isShown());
    }

    private BackendServer.Order pay() {
        // The new order is taken at index "before" in the server's list, which assumes this click
        // makes exactly one order.
        int before = server.orders().size();
        vip.findViewById(R.id.tvPay).performClick();
        Robo.waitUntil(() -> server.orders().size() > before);
        return server.orders().get(before);
    }

    private DialogFragment stayDialog() {
        // Lets any pending fragment transaction commit first; without that, findFragmentByTag can
        // return null for a dialog that was just shown.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("noVip");
    }

    private void assertTier(String name, String amount, int selected) {
        assertEquals(name, text(R.id.tvRechargeLevel));
        assertEquals(amount, text(vip.findViewById(R.id.wechatLayout), R.id.tvWechatAmount));
        assertEquals(amount, text(vip.findViewById(R.id.aliLayout), R.id.tvAliAmount));
        RecyclerView tiers = vip.findViewById(R.id.recycleView);
        for (int i = 0; i < 3; i++) {
            View row = tiers.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemLayout);
            // The shadow reports the drawable resource the row background was inflated from; the
            // selected row must use bg_232df_corners and every other row bg_f3f3f3_5corners.
            int background = shadowOf(row.getBackground()).getCreatedFromResId();
            assertEquals(i == selected ? R.drawable.bg_232df_corners : R.drawable.bg_f3f3f3_5corners, background);
        }
    }

    private static String rowText(RecyclerView tiers, int position) {
        return text(tiers.findViewHolderForAdapterPosition(position).itemView, R.id.tvVipLevel);
    }

    private String text(int id) {
        // findViewById returns the first match in depth-first order, so where the tier rows reuse
        // an id such as tvVipLevel, the screen's own view must come before the list in the tree.
        return text(vip.findViewById(android.R.id.content), id);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // it is not found.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
