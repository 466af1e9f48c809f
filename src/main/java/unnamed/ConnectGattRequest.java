/*
 * Runs one BLE GATT connect-then-discover sequence as a small state machine driven by messages on
 * a main-looper Handler. connect either reports success at once for an already connected link or
 * posts MSG_CONNECT. performConnect then starts the link and arms a connect timeout, the
 * connection-state callback posts MSG_DISCOVER, and discoverServices starts discovery and arms a
 * delayed success report. Connect and discovery failures are retried up to the limits in
 * ConnectOptions, with the counters and the connected flag kept on the request. Each step clears
 * all pending messages before arming the next, and fail or succeed end the sequence through
 * notifyResult.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;
import com.alibaba.android.dingtalk.common.device.bluetooth.Constants;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.BluetoothConfig;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.SystemException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.exception.TimeoutException;
import com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble.central.framwork.GattRequest;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;
import com.alibaba.fastjson.JSONObject;

@RequiresApi(api = 18)
public class ConnectGattRequest extends GattRequest<BluetoothGattProfile> implements Handler.Callback
{
    public int discoveryRetryCount;
    public String deviceAddress;
    public Handler handler;
    public static final String TAG = "Bluetooth#ConnectGattRequest";
    public ConnectOptions options;
    public BluetoothGattConnection gattConnection;
    public int connectRetryCount;
    /**
     * Set only by the connection-state callback; tells a later disconnect apart from a failed
     * connect and decides whether discoverServices may run.
     */
    public boolean connected;

    public ConnectGattRequest(ConnectOptions connectOptions)
    {
        options = connectOptions;
        // 0 goes to the base setTimeout; the deadlines here come from delayed messages on the
        // handler created next, which uses the main looper and this object as callback, so each
        // MSG_* step runs on the main thread in posting order.
        setTimeout(0L);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public String getTag()
    {
        return "connectGatt";
    }

    @Override
    public void connect(Context context, BluetoothGattConnection bluetoothGattConnection)
    {
        deviceAddress = bluetoothGattConnection.getDevice().getAddress();
        gattConnection = bluetoothGattConnection;
        // An already connected link skips both connecting and discovery and reports the current
        // service manager directly.
        if (bluetoothGattConnection.isConnected())
        {
            TraceUtils.trace2("Bluetooth#ConnectGattRequest", "device has connected");
            succeed(bluetoothGattConnection.getServiceManager());
        }
        else
        {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, final int status, final int newState)
    {
        // Status 0 with new state 2 is a successful connect (GATT_SUCCESS, STATE_CONNECTED): the
        // pending connect timeout is removed and discovery is posted rather than called, so it
        // runs on the handler's thread.
        if (status == 0 && newState == 2)
        {
            connected = true;
            handler.removeMessages(3);
            SwitchConfigUtils.setBooleanSwitch("general", Constants.Config.KEY_ENABLE_FIRST_DISCOVER_DELAY, false);
            handler.sendEmptyMessage(2);
            TraceUtils.trace2("Bluetooth#ConnectGattRequest", "device：" + deviceAddress + " has connected");
        }
        else if (connected && newState == 0)
        {
            connected = false;
            fail(new SystemException(StringConcat.concatWithInt("gatt disconnect#status=", status)));
            TraceUtils.trace2("Bluetooth#ConnectGattRequest", "device：" + deviceAddress + " has disconnect");
        }
        else
        {
            // Every other combination, including a non-zero status with state 2, counts as a
            // failed connect and draws on the retry budget.
            connected = false;
            TraceUtils.trace2("Bluetooth#ConnectGattRequest", "device：" + bluetoothGatt.getDevice().getAddress() + " connect failure");
            if (!retryConnectIfPossible())
            {
                fail(new SystemException(ConcatHelper.concat("gatt connect failure#status=", status, "#retryCount=").append(connectRetryCount).toString()));
            }
        }
    }

    @Override
    public boolean handleMessage(final Message message)
    {
        switch (message.what)
        {
            case MessageCodes.MSG_CONNECT:
            {
                performConnect();
                break;
            }
            case MessageCodes.MSG_DISCOVER:
            {
                discoverServices();
                break;
            }
            case MessageCodes.MSG_CONNECT_TIMEOUT:
            {
                fail(new TimeoutException("connect timeout"));
                break;
            }
            // Posted by discoverServices with discoveryTimeout as delay; if no
            // onServicesDiscovered callback has cleared it first, success is reported with
            // whatever the service manager holds at that point.
            case MessageCodes.MSG_REPORT_SUCCESS:
            {
                succeed(gattConnection.getServiceManager());
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run too, which is empty for a plain
        // Handler.
        return false;
    }

    public final void performConnect()
    {
        // Clearing every pending message first keeps an earlier timeout or retry from firing
        // during this attempt.
        handler.removeCallbacksAndMessages(null);
        if (SwitchConfigUtils.isBluetoothNewImplEnabled())
        {
            SwitchConfigUtils.isBluetoothAutoConnectEnabled();
        }
        // last connect attempt
        if (connectRetryCount == options.maxConnectRetries - 1)
        {
            BluetoothConfig.isFeatureEnabled();
        }
        BluetoothGattConnection bluetoothGattConnection = this.gattConnection;
        // On acceptance the connect timeout (code 3) is armed; the connected callback removes it,
        // otherwise the request fails with TimeoutException after connectTimeout milliseconds. An
        // immediate refusal is not retried.
        if (bluetoothGattConnection.connect(2))
        {
            handler.sendEmptyMessageDelayed(3, this.options.connectTimeout);
            return;
        }
        fail(new SystemException("gatt connect error！"));
    }

    public final void discoverServices()
    {
        handler.removeCallbacksAndMessages(null);
        // Discovery needs a live link; if it is gone, this falls back to a connect retry.
        if (this.connected)
        {
            BluetoothGattConnection bluetoothGattConnection = this.gattConnection;
            if (bluetoothGattConnection.discoverServices())
            {
                SwitchConfigUtils.isBluetoothConnectCostTimeOptEnabled();
                handler.sendEmptyMessageDelayed(4, options.discoveryTimeout);
                return;
            }
            if (!retryDiscoveryIfPossible())
            {
                fail(new SystemException("discovery service failed#retryCount=" + this.discoveryRetryCount));
            }
        }
        else
        {
            if (!retryConnectIfPossible())
            {
                fail(new SystemException("the remote service discovery is closed"));
            }
        }
    }

    /**
     * The link is disconnected before the result is delivered, and pending messages are cleared
     * afterwards so no retry or timeout runs once the request has failed.
     */
    public final void fail(Exception exception)
    {
        gattConnection.disconnect();
        notifyResult(exception);
        handler.removeCallbacksAndMessages(null);
    }

    public final void succeed(BluetoothGattProfile bluetoothGattProfile)
    {
        // Clears pending messages before reporting, so a connect timeout or delayed success report
        // cannot fire after the result. The trace records both retry counts and whether a profile
        // was passed.
        handler.removeCallbacksAndMessages(null);

        final JSONObject extInfo = new JSONObject();
        extInfo.put("retryDiscoveryServices", Integer.valueOf(discoveryRetryCount));
        extInfo.put("retryConnect", Integer.valueOf(connectRetryCount));
        extInfo.put("discoverService", Boolean.valueOf(bluetoothGattProfile != null));
        TraceUtils.trace2("Bluetooth#ConnectGattRequest", "handleSuccess extInfo=" + extInfo);
        notifyResult(bluetoothGattProfile);
    }

    public final void requestHighPriority()
    {
        // -1 in connectionPriority turns this off; any other value leads to priority 1,
        // BluetoothGatt.CONNECTION_PRIORITY_HIGH, whatever number was configured.
        if (options.connectionPriority == -1)
        {
            return;
        }
        gattConnection.getGatt().requestConnectionPriority(1);
    }

    public final boolean retryConnectIfPossible()
    {
        final int connectRetryCount = this.connectRetryCount;
        final int maxConnectRetries = this.options.maxConnectRetries;
        // Example with maxConnectRetries 3: counts 0, 1 and 2 schedule a retry and raise the
        // count, and the fourth failure finds 3 and returns false, so there are at most four
        // connect attempts in all.
        if (connectRetryCount >= maxConnectRetries)
        {
            TraceUtils.trace2("Bluetooth#ConnectGattRequest", "connect failure, has retry connect:" + connectRetryCount);
            return false;
        }
        // The link is dropped before a new MSG_CONNECT is posted 500 ms later; the log shows the
        // new count because the field is raised only afterwards.
        this.gattConnection.disconnect();
        this.handler.sendEmptyMessageDelayed(1, 500L);
        TraceUtils.trace2("Bluetooth#ConnectGattRequest", "retry connect gatt:" + (connectRetryCount + 1));
        this.connectRetryCount++;
        return true;
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status)
    {
        SwitchConfigUtils.isBluetoothConnectCostTimeOptEnabled();
        if (status == 0)
        {
            handler.removeCallbacksAndMessages(null);
            succeed(gattConnection.getServiceManager());
            requestHighPriority();
        }
        else
        {
            final BluetoothGattConnection bluetoothGattConnection = gattConnection;
            bluetoothGattConnection.refreshCache();
            if (!retryDiscoveryIfPossible())
            {
                fail(new SystemException("discover service failed#retryTime=" + discoveryRetryCount));
            }
        }
    }

    public final boolean retryDiscoveryIfPossible()
    {
        final int discoveryRetryCount = this.discoveryRetryCount;
        final int maxDiscoveryRetries = this.options.maxDiscoveryRetries;
        // Same budget rule as retryConnectIfPossible but without disconnecting: with
        // maxDiscoveryRetries 2 the third failure gives up. Retries are spaced by
        // BluetoothConfig.getWriteInterval().
        if (discoveryRetryCount >= maxDiscoveryRetries)
        {
            TraceUtils.trace2("Bluetooth#ConnectGattRequest", "retry discovery services=" + discoveryRetryCount);
            return false;
        }
        this.handler.sendEmptyMessageDelayed(2, BluetoothConfig.getWriteInterval());
        TraceUtils.trace2("Bluetooth#ConnectGattRequest", "retry discovery services=" + (discoveryRetryCount + 1));
        this.discoveryRetryCount++;
        return true;
    }

    public interface MessageCodes
    {
        int MSG_CONNECT = 1;
        int MSG_CONNECT_TIMEOUT = 3;
        int MSG_DISCOVER = 2;
        int MSG_REPORT_SUCCESS = 4;
    }

    public static class ConnectOptions
    {
        public int connectionPriority;
        public int maxConnectRetries;
        public long connectTimeout;
        public long discoveryTimeout;
        public int maxDiscoveryRetries;

        /**
         * Zero keeps the current value, the configured default unless set earlier, instead of a
         * zero timeout; setDiscoveryTimeout follows the same rule.
         */
        public ConnectOptions setConnectTimeout(long connectTimeout)
        {
            if (connectTimeout == 0L)
            {
                return this;
            }
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ConnectOptions setConnectionPriority(int connectionPriority)
        {
            this.connectionPriority = connectionPriority;
            return this;
        }

        public ConnectOptions setDiscoveryTimeout(long discoveryTimeout)
        {
            if (discoveryTimeout == 0L)
            {
                return this;
            }
            this.discoveryTimeout = discoveryTimeout;
            return this;
        }

        public ConnectOptions setMaxConnectRetries(int maxConnectRetries)
        {
            this.maxConnectRetries = maxConnectRetries;
            return this;
        }

        public ConnectOptions setMaxDiscoveryRetries(int maxDiscoveryRetries)
        {
            this.maxDiscoveryRetries = maxDiscoveryRetries;
            return this;
        }

        public static int getConnectionPriority(ConnectOptions options)
        {
            return options.connectionPriority;
        }

        public static int getMaxConnectRetries(ConnectOptions options)
        {
            return options.maxConnectRetries;
        }

        public static long getConnectTimeout(ConnectOptions options)
        {
            return options.connectTimeout;
        }

        public static long getDiscoveryTimeout(ConnectOptions options)
        {
            return options.discoveryTimeout;
        }

        public static int getMaxDiscoveryRetries(ConnectOptions options)
        {
            return options.maxDiscoveryRetries;
        }

        /**
         * The request keeps a reference to this same options object, so setters called after build
         * still change what it reads.
         */
        public ConnectGattRequest build()
        {
            return new ConnectGattRequest(this);
        }

        public ConnectOptions()
        {
            // Defaults come from BluetoothConfig; the discovery timeout is half the connect
            // timeout by integer division, e.g. 10000 ms gives 5000 ms and 9999 gives 4999.
            connectionPriority = BluetoothConfig.getMaxConnections();
            maxConnectRetries = BluetoothConfig.getMaxRetryCount();
            maxDiscoveryRetries = BluetoothConfig.getConcurrency();
            connectTimeout = BluetoothConfig.getConnectTimeout();
            discoveryTimeout = BluetoothConfig.getConnectTimeout() / 2L;
        }

        public static ConnectOptions create()
        {
            return new ConnectOptions();
        }
    }
}
