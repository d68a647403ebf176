/*
 * Locates the device once with the Baidu LocationClient and shows the fix as coordinates. Tapping
 * that text returns type 1 with the address string, lng and lat; the hide button returns type 0
 * instead. The client stops after its first callback, and location holds that single fix for the
 * tap handler.
 */
package net.duohuo.magappx.circle.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.util.Locale;

/**
 * 所在位置: the device's position; choosing it returns type 1, address, lng, lat; "不显示位置" returns type 0.
 */
public class ShowPositionActivity extends MagBaseActivity {
    /**
     * Null until the first callback, and it stays null if that callback delivered no location.
     */
    private BDLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_position);
        setTitle("所在位置");
        final TextView addressV = findViewById(R.id.address);
        addressV.setText("定位中...");
        LocationClient client = new LocationClient(this);
        client.setLocOption(new LocationClientOption());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation l) {
                location = l;
                addressV.setText(l == null ? "无法获取位置" : address(l));
                // Stops after the first callback, whether or not a location came back.
                client.stop();
            }
        });
        client.start();
        addressV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a fix arrives, or after a null one, do nothing.
                if (location != null) {
                    setResult(RESULT_OK, new Intent().putExtra("type", 1).putExtra("address", address(location))
                            .putExtra("lng", location.getLongitude()).putExtra("lat", location.getLatitude()));
                    finish();
                }
            }
        });
        findViewById(R.id.hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("type", 0));
                finish();
            }
        });
    }

    /**
     * Formats latitude then longitude to four decimals. For example, 31.230416 and 121.473701 give
     * "31.2304,121.4737". Locale.US keeps the decimal mark as '.' whatever the device locale.
     */
    private static String address(BDLocation l) {
        return String.format(Locale.US, "%.4f,%.4f", l.getLatitude(), l.getLongitude());
    }
}
