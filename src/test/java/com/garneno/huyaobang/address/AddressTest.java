/*
 * Exercises the address screens and the location choice under Robolectric against the TestBackend
 * rule's server, checking both widget contents and the address records AddressApi holds for the
 * signed-in user. signInAt runs before every test: it takes the AddressApi area, signs PHONE in,
 * calls startPosition, clears the stored LatLng and resets the first-select flag. Tests wait for
 * asynchronous replies with TestBackend.waitUntil and call layout before reading RecyclerView
 * rows, because row() only finds view holders that have been laid out. The public helpers count,
 * row and text read adapters and rows, and waitForFirst combines them into a polling check on a
 * list's first title.
 */
package com.garneno.huyaobang.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiData;
import com.bigkoo.pickerview.lib.WheelView;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.ui.address.MyAddressActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.address.newaddress.NewAddressActivity;
import com.garneno.huyaobang.ui.address.newaddress.b2c.NewAddressB2CActivity;
import com.garneno.huyaobang.ui.address.roughaddress.RoughAddressActivity;
import com.garneno.huyaobang.ui.address.selectaddress.SelectAddressActivity;
import com.garneno.huyaobang.ui.order.orderaddress.OrderAddressActivity;
import com.garneno.huyaobang.util.AddressResUtils;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.stub.AddressApi;
import com.garneno.stub.State;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garneno.huyaobang.TestBackend.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses and the current location, from the screens' routes through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private static final String PHONE = "13800000001"; // the seed gives this user one delivery and one express address

    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Gives direct access to the user's stored address list, used both to seed records and to
     * check what the screens saved.
     */
    private AddressApi api;
    /**
     * The seeded account that signInAt signs in for PHONE.
     */
    private State.User user;

    @Before
    public void signInAt() {
        api = backend.server.area(AddressApi.class);
        user = backend.signIn(PHONE, false);
        TestBackend.startPosition(RuntimeEnvironment.getApplication());
        // AccountManager and HYBApplication keep these values outside any one activity, so they
        // are cleared here to stop a location chosen in an earlier test from carrying over.
        AccountManager.getInstance().setLatLng(null);
        HYBApplication.notFirstSelectAddress = false;
    }

    @Test
    public void myAddressesListEditDeleteAddAndReload() {
        // A copy of the first seeded address under id 77 and name 李四 gives the screen two delivery
        // rows. The third stored address is the express one, which this list leaves out.
        JsonObject other = api.addresses(user).get(0).deepCopy();
        other.addProperty("user_addr_id", "77");
        other.addProperty("name", "李四");
        api.addresses(user).add(other);
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class)).setup();
        MyAddressActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.rv_address);
        TestBackend.waitUntil(() -> count(rv) == 2);
        // Lays out the activity so that row(rv, 0) finds a holder.
        layout(a);
        assertTrue(text(rv, 0, R.id.tv_item_my_add_name_phone).startsWith("张三"));

        row(rv, 0).findViewById(R.id.tv_item_my_add_edit).performClick();
        // Edit starts the form for a result with the row's data. 钟家村 is the seeded address's
        // place.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, edit).setup().get();
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_new_O2O_name)).getText().toString());
        assertEquals("钟家村", ((EditText) form.findViewById(R.id.et_new_O2O_rough)).getText().toString());
        ((EditText) form.findViewById(R.id.et_new_O2O_name)).setText("张三丰");
        ((EditText) form.findViewById(R.id.et_new_O2O_detail)).setText("3栋202");
        form.findViewById(R.id.btn_new_O2O_submit).performClick();
        TestBackend.waitUntil(form::isFinishing);
        JsonObject edited = api.addresses(user).get(0); // updated in place: no new address
        // Still three stored addresses, so the edit did not add a new one.
        assertEquals(3, api.addresses(user).size());
        assertEquals("张三丰", edited.get("name").getAsString());
        assertEquals("3栋202", edited.get("user_addr_detail").getAsString());
        // user_addr joins province, city and district with the place: 湖北省武汉市汉阳区 plus 钟家村.
        assertEquals("湖北省武汉市汉阳区钟家村", edited.get("user_addr").getAsString());

        // Deleting row 1, the copy with id 77, leaves one row on screen and two stored addresses.
        row(rv, 1).findViewById(R.id.tv_item_my_add_del).performClick();
        TestBackend.waitUntil(() -> count(rv) == 1);
        assertEquals(2, api.addresses(user).size()); // the express address stays
        assertEquals("张三丰", api.addresses(user).get(0).get("name").getAsString());

        a.findViewById(R.id.btn_add_addresss).performClick();
        // The add button only starts an empty form for a result; nothing is saved here.
        assertEquals(NewAddressActivity.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // An address added on the server directly shows up after resume, so the list loads again
        // on resume.
        api.addresses(user).add(other);
        c.pause().resume();
        TestBackend.waitUntil(() -> count(rv) == 2);
    }

    @Test
    public void theDefaultBoxShowsTheDefaultAddressAndATapMakesAnotherTheDefault() {
        JsonObject other = api.addresses(user).get(0).deepCopy();
        other.addProperty("user_addr_id", "77");
        // is_main 0 marks the copy as not the default, so only the seeded first address starts
        // checked.
        other.addProperty("is_main", 0);
        api.addresses(user).add(other);
        MyAddressActivity a = Robolectric.buildActivity(MyAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_address);
        TestBackend.waitUntil(() -> count(rv) == 2);
        layout(a);
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.cb_item_my_add)).isChecked());
        assertFalse(((CheckBox) row(rv, 1).findViewById(R.id.cb_item_my_add)).isChecked());
        row(rv, 1).findViewById(R.id.cb_item_my_add).performClick();
        // One tap on the copy's box makes it the default and clears the flag on the old default,
        // both on the server.
        TestBackend.waitUntil(() -> other.get("is_main").getAsInt() == 1 && api.addresses(user).get(0).get("is_main").getAsInt() == 0);
        // The list redraws asynchronously, so layout runs inside the wait before each check.
        TestBackend.waitUntil(() -> {
            layout(a);
            return !((CheckBox) row(rv, 0).findViewById(R.id.cb_item_my_add)).isChecked();
        });
    }

    @Test
    public void newDeliveryAddressNeedsNamePhoneAndPlaceAndSavesThePickedOne() {
        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class)).setup().get();
        EditText phone = form.findViewById(R.id.et_new_O2O_phone);
        // The phone field is prefilled with the signed-in number.
        assertEquals(PHONE, phone.getText().toString());
        form.findViewById(R.id.btn_new_O2O_submit).performClick();
        // Checks run in order: contact name, then phone, then place. Each refusal names the first
        // missing field.
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_new_O2O_name)).setText("王五");
        phone.setText("");
        form.findViewById(R.id.btn_new_O2O_submit).performClick();
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        form.findViewById(R.id.btn_new_O2O_submit).performClick();
        TestBackend.waitUntil(() -> "请选择地址".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is saved while a check fails, so there are still the two seeded addresses.
        assertEquals(2, api.addresses(user).size());

        form.findViewById(R.id.ll_new_O2O_rough).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(RoughAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        PoiItem place = PoiData.all().get(1); // 月湖花园小区
        // The place comes back under BDADDRESSVO, the same extra the map picker sets when it
        // returns a pick.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("BDADDRESSVO", place));
        ((EditText) form.findViewById(R.id.et_new_O2O_detail)).setText("5栋302");
        form.findViewById(R.id.btn_new_O2O_submit).performClick();
        TestBackend.waitUntil(form::isFinishing);
        JsonObject saved = api.addresses(user).get(2);
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("湖北省武汉市汉阳区月湖花园小区", saved.get("user_addr").getAsString());
        assertEquals("5栋302", saved.get("user_addr_detail").getAsString());
        // The saved latitude is taken from the picked place.
        assertEquals(30.5478, saved.get("lat").getAsDouble(), 1e-6);
        // The form finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void mapPickerListsNearbyFollowsMapAndCityAndReturnsAKeywordPick() {
        // the picker moves the map only once the start has stored the located position
        MLSPUtil.put("location_attr", "{\"lat\":30.5462,\"lon\":114.1975,\"adcode\":\"420105\"}");
        // Opened as the address form's picker, starting at the same point that is stored in
        // location_attr.
        RoughAddressActivity a = Robolectric.buildActivity(RoughAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoughAddressActivity.class)
                        .putExtra("intent_param_from_address", true)
                        .putExtra("LatLng", new LatLng(30.5462, 114.1975))).setup().get();
        RecyclerView nearby = a.findViewById(R.id.rc_rough_address);
        waitForFirst(a, nearby, "杏林大药房(汉阳店)");
        // Only the first nearby row shows the default marker.
        assertEquals(View.VISIBLE, row(nearby, 0).findViewById(R.id.iv_loc_mark_def).getVisibility());
        assertEquals(View.GONE, row(nearby, 1).findViewById(R.id.iv_loc_mark_def).getVisibility());

        MapView map = a.findViewById(R.id.mv_map);
        // Moving the map camera to a new point makes the list search again around it, and the
        // first row becomes 钟家村地铁广场.
        map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.5560, 114.2110), 14), 1000, null);
        waitForFirst(a, nearby, "钟家村地铁广场");

        a.findViewById(R.id.ll_city).performClick();
        RecyclerView cities = a.findViewById(R.id.rc_city_list);
        // The city list has nine entries and row 3 is 杭州市. Choosing it searches that city and
        // changes the city label.
        TestBackend.waitUntil(() -> count(cities) == 9);
        layout(a);
        assertEquals("杭州市", text(cities, 3, R.id.tv_item_city));
        row(cities, 3).findViewById(R.id.tv_item_city).performClick();
        waitForFirst(a, nearby, "保俶路健康驿站");
        assertEquals("杭州市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());

        ((EditText) a.findViewById(R.id.et_search)).setText("药房");
        RecyclerView results = a.findViewById(R.id.rc_address_search_result_list);
        // Typing a keyword searches within the chosen city and gives one result.
        TestBackend.waitUntil(() -> count(results) == 1);
        layout(a);
        assertEquals("西溪康宁药房", text(results, 0, R.id.tv_address_title));
        row(results, 0).findViewById(R.id.ll_item_address_result).performClick();
        assertTrue(a.isFinishing());
        PoiItem picked = shadowOf(a).getResultIntent().getParcelableExtra("BDADDRESSVO");
        // Tapping the result finishes the picker with it as BDADDRESSVO, carrying adcode 330106.
        assertEquals("330106", picked.getAdCode());
    }

    @Test
    public void expressAddressPicksTheAreaAndSavesTheDefaultAndAnEditUpdatesIt() {
        // Order type "2" opens the order address list on the express address.
        OrderAddressActivity list = TestBackend.start(OrderAddressActivity.class,
                new Intent().putExtra("intent_param_order_type", "2"));
        // TestBackend.last over the laid-out list returns a tv_name view once rows have loaded.
        TestBackend.waitUntil(() -> TestBackend.last(TestBackend.layout(list), R.id.tv_name) != null);
        list.findViewById(R.id.tv_base_right).performClick(); // manage
        TestBackend.layout(list);
        // The last edit button in the window belongs to the express address.
        TestBackend.last(list.getWindow().getDecorView(), R.id.tv_address_edit).performClick();
        NewAddressB2CActivity edit = Robolectric.buildActivity(NewAddressB2CActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // The edit form shows the stored area as province, city and district.
        assertEquals("浙江省杭州市西湖区", ((TextView) edit.findViewById(R.id.tv_address_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address_detial)).setText("文三路200号");
        edit.findViewById(R.id.btn_b2c_submit).performClick();
        TestBackend.waitUntil(edit::isFinishing);
        JsonObject express = api.addresses(user).get(1); // updated in place, area kept
        assertEquals(2, api.addresses(user).size());
        assertEquals("文三路200号", express.get("user_addr_detail").getAsString());
        // The area was not touched, so user_division keeps 330106.
        assertEquals("330106", express.get("user_division").getAsString());

        // The area picker needs the province data loaded first; four provinces are expected.
        TestBackend.waitUntil(() -> AddressResUtils.getProvinceItems().size() == 4);
        NewAddressB2CActivity a = Robolectric.buildActivity(NewAddressB2CActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewAddressB2CActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_b2c_name)).setText("赵六");
        a.findViewById(R.id.ll_address_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // The dialog is measured and laid out 1080 wide so its wheels get real heights, which
        // tapBelowMiddle uses to place its touch.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<View> wheels = TestBackend.views(root, WheelView.class::isInstance);
        tapBelowMiddle(wheels.get(0)); // 北京市 -> 浙江省, whose first city is 杭州市
        tapBelowMiddle(wheels.get(2));
        tapBelowMiddle(wheels.get(2)); // 上城区 -> 拱墅区 -> 西湖区
        root.findViewById(R.id.tv_confrim).performClick();
        assertEquals("浙江省杭州市西湖区", ((TextView) a.findViewById(R.id.tv_address_area)).getText().toString());
        ((EditText) a.findViewById(R.id.et_address_detial)).setText("文一路9号");
        // Ticking set-default saves is_main 1 on the new address and clears it on the old default.
        a.findViewById(R.id.cb_b2c_set_default).performClick();
        a.findViewById(R.id.btn_b2c_submit).performClick();
        TestBackend.waitUntil(a::isFinishing);
        JsonObject saved = api.addresses(user).get(2);
        // add_type 2 marks the new record as an express address.
        assertEquals(2, saved.get("add_type").getAsInt());
        assertEquals("330106", saved.get("user_division").getAsString());
        assertEquals("文一路9号", saved.get("user_addr_detail").getAsString());
        assertEquals(1, saved.get("is_main").getAsInt());
        assertEquals(0, api.addresses(user).get(0).get("is_main").getAsInt()); // one default per user
    }

    @Test
    public void switchLocationShowsPositionRelocatesAndTheChoiceReachesHomeAndLaterRequests() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        TextView gps = home.get().findViewById(R.id.tv_main_gps);
        // Home shows the located place's name once the position has resolved.
        TestBackend.waitUntil(() -> "杏林大药房(汉阳店)".contentEquals(gps.getText()));
        // Earlier started intents are drained first, so the lookup below finds the intent started
        // by the gps tap.
        TestBackend.drainStarted();
        gps.performClick();
        SelectAddressActivity a = Robolectric.buildActivity(SelectAddressActivity.class,
                TestBackend.started(SelectAddressActivity.class)).setup().get();
        TextView here = a.findViewById(R.id.tv_location_address);
        RecyclerView mine = a.findViewById(R.id.rc_my_address_list);
        RecyclerView nearby = a.findViewById(R.id.rc_nearby_address_list);
        // The screen shows the current place, one own address and six nearby places. Nearby row 1
        // is 晴川国际中心 because the list is nearest first.
        TestBackend.waitUntil(() -> "杏林大药房(汉阳店)".contentEquals(here.getText()) && count(mine) == 1 && count(nearby) == 6);
        layout(a);
        assertEquals("张三", text(mine, 0, R.id.tv_my_address_consignee_name));
        assertEquals("晴川国际中心", text(nearby, 1, R.id.tv_address_mearby)); // nearest first

        System.setProperty("hyb.location.lat", "30.5560"); // the device has moved: refresh locates again
        System.setProperty("hyb.location.lng", "114.2110");
        // Refresh locates the device again and reads the new system properties.
        a.findViewById(R.id.iv_update_location).performClick();
        TestBackend.waitUntil(() -> "钟家村地铁广场".contentEquals(here.getText()));
        // Layout runs inside the wait, because the nearby list fills after the location text
        // changes.
        TestBackend.waitUntil(() -> {
            layout(a);
            return count(nearby) > 0 && "钟家村地铁广场".equals(text(nearby, 0, R.id.tv_address_mearby));
        });

        ((EditText) a.findViewById(R.id.et_search)).setText("晴川");
        RecyclerView results = a.findViewById(R.id.rc_address_search_result_list);
        TestBackend.waitUntil(() -> count(results) == 1);
        layout(a);
        row(results, 0).findViewById(R.id.ll_item_address_result).performClick();
        assertTrue(a.isFinishing());
        // Picking a result stores its name, adcode and position in AccountManager and closes the
        // screen.
        assertEquals("晴川国际中心", AccountManager.getInstance().getGpsText());
        assertEquals("420105", AccountManager.getInstance().getAdcode());
        assertEquals(30.5441, AccountManager.getInstance().getLatLng().latitude, 1e-6);

        // Cleared so the wait below sees only a request made after the resume.
        backend.server.lastRequest = null;
        // Home shows the choice as soon as it resumes, so this is asserted without waiting.
        home.pause().resume(); // back on the home tab: it shows the choice, and its requests carry it
        assertEquals("晴川国际中心", gps.getText().toString());
        TestBackend.waitUntil(() -> backend.server.lastRequest != null);
        // Home requests carry the chosen coordinates as the strings 30.5441 and 114.199.
        assertEquals("30.5441", backend.server.lastRequest.param("lat"));
        assertEquals("114.199", backend.server.lastRequest.param("lng"));
    }

    @Test
    public void mapPickerWorksAfterTheSwitchLocationScreenClosed() {
        HYBApplication.notFirstSelectAddress = true; // a later opening, which does not locate
        // The switch-location screen is opened and destroyed first; the map picker must still load
        // its nearby list afterwards.
        Robolectric.buildActivity(SelectAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAddressActivity.class)).setup().pause().stop().destroy();
        MLSPUtil.put("location_attr", "{\"lat\":30.5462,\"lon\":114.1975,\"adcode\":\"420105\"}");
        RoughAddressActivity a = Robolectric.buildActivity(RoughAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoughAddressActivity.class)
                        .putExtra("intent_param_from_address", true)
                        .putExtra("LatLng", new LatLng(30.5462, 114.1975))).setup().get();
        waitForFirst(a, a.findViewById(R.id.rc_rough_address), "杏林大药房(汉阳店)");
    }

    // ---- helpers ----

    public static int count(RecyclerView rv) {
        // Returns -1 while no adapter is set, so no wait for a positive count can pass before the
        // list exists.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    public static View row(RecyclerView rv, int position) {
        // Throws a NullPointerException when the position has no laid-out holder, so callers call
        // layout first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static void waitForFirst(Activity a, RecyclerView rv, String title) {
        // Lays out on every check and tests the holder for null before reading its text, so the
        // wait keeps polling instead of failing early.
        TestBackend.waitUntil(() -> {
            layout(a);
            return count(rv) > 0 && rv.findViewHolderForAdapterPosition(0) != null
                    && title.equals(text(rv, 0, R.id.tv_address_title));
        });
    }

    private static void tapBelowMiddle(View wheel) {
        // An ACTION_UP at 90% of the wheel's height, below its middle. As the callers trace it,
        // each such tap moves the wheel down one item.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, wheel.getHeight() * 0.9f, 0));
    }
}
