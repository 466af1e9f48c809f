/*
 * Sends key-value logs to an SLS log store through the producer SDK. init stores the config and
 * downloads the sls_producer library. Once that succeeds, SlsInitCallback builds the client on a
 * background thread via createClient, which first applies the config through setupConfig. send
 * works only after that. updateConfig re-applies settings only when a client already exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.sls.LogProducerResult;
import com.alibaba.android.dingtalkbase.sls.SlsConfig;
import com.alibaba.android.dingtalkbase.utils.StorageUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Priority;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import java.io.File;
import java.util.Map;

public class SlsLogReporter {

    public static final int DEFAULT_PACKAGE_INTERVAL_MS = 5000;
    /**
     * Counts constructions across all instances and is never decremented, so numbers keep growing
     * after destroy.
     */
    public static int instanceCount = 0;
    public static final String LOG_PREFIX = "[SlsLogReporter]: ";

    public final Context context;
    public final String bizType;
    public LogProducerClient client;
    public SlsConfig config;
    public LogProducerConfig producerConfig;
    private final int instanceNumber;

    public SlsLogReporter(Context context, String bizType) {
        instanceCount++;
        // Captured here because instanceCount keeps changing as later reporters are built.
        this.instanceNumber = instanceCount;
        this.context = context;
        this.bizType = bizType;
        log("SlsLogReporter constructor " + instanceCount + " bizType " + bizType);
    }

    public final LogProducerClient createClient() {
        setupConfig();

        // The client is null both when setupConfig could not build the producer config and when
        // the client constructor throws LogProducerException. In that case send keeps returning
        // LOG_PRODUCER_UNKNOWN.
        if (producerConfig == null) {
            log("createClient, init logProducerConfig failed");
            return null;
        }

        try {
            return new LogProducerClient(producerConfig, new rw6() {
                @Override
                public void a(int code, String first, String second, int firstValue, int secondValue) {
                    // do nothing
                }
            });
        } catch (LogProducerException e) {
            log("init logProducerClient failed");
            return null;
        }
    }

    public void destroy() {
        log("destroy");
        if (client != null) {
            // The client field is left set after this call.
            client.f();
        }
    }

    public final String getLogDirectory() {
        File logDirectory = new File(StorageUtils.getStorageDirectory(context) + File.separator + "slsLog");
        // Creates slsLog under the storage directory on first use; the path is returned whether or
        // not the directory already existed.
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        return logDirectory.getAbsolutePath();
    }

    public final com.alibaba.doraemon.threadpool.Thread createThread() {
        return AndTools.createThread("SlsLogReporter", 1, Priority.IMMEDIATE);
    }

    public void init(SlsConfig config) {
        log("init");
        this.config = config;
        DynamicSoManager.getInstance().downloadSo("sls_producer", new SlsInitCallback(this));
    }

    public final void setupConfig() {
        // The producer config is built once and then reused; later calls only re-apply settings to
        // it.
        if (producerConfig == null) {
            try {
                producerConfig = new LogProducerConfig(context);
            } catch (LogProducerException e) {
                log("init logProducerConfig failed");
            }
        }

        if (producerConfig == null) {
            log("setupConfig mLogProducerConfig is null");
            return;
        }

        String directory = getLogDirectory();
        if (!TextUtils.isEmpty(directory)) {
            // Each instance persists under slsLog/<instanceCount at its construction>.
            directory = directory + File.separator + instanceNumber;

            producerConfig.H(1);
            producerConfig.I(directory); // 存储文件夹路径
            producerConfig.J(0);
            producerConfig.K(10);
            producerConfig.L(5 * 1024 * 1024);
            producerConfig.M(64 * 1024);
        }

        // config must already be set by init or updateConfig, since its fields are read here
        // without a null check.
        producerConfig.w(config.endpoint);
        producerConfig.N(config.logProject);
        producerConfig.z(config.logStore);

        producerConfig.R("dingtalk");

        producerConfig.u(0);
        producerConfig.v(0);

        // A non-empty STS token takes precedence and is passed together with the key pair. Without
        // a token, both the key id and the secret must be non-empty; otherwise no credentials are
        // applied.
        if (TextUtils.isEmpty(config.stsToken)) {
            if (!TextUtils.isEmpty(config.accessKeyId) && !TextUtils.isEmpty(config.accessKeySecret)) {
                log("update using ak/sk");
                producerConfig.m(config.accessKeyId);
                producerConfig.n(config.accessKeySecret);
            } else {
                log("update using ak/sk failed, ak/sk is empty");
            }
        } else {
            log("update using sts token");
            producerConfig.l(config.accessKeyId, config.accessKeySecret, config.stsToken);
        }
        Long packageIntervalMs = config.packageIntervalMs;
        // A missing interval falls back to 5000 ms; a present Long is narrowed with intValue.
        producerConfig.G(packageIntervalMs == null ? DEFAULT_PACKAGE_INTERVAL_MS : packageIntervalMs.intValue());
    }

    public void updateConfig(SlsConfig config) {
        log("updateConfig");
        // Before the client exists, only the stored config changes; createClient applies it later
        // through setupConfig.
        this.config = config;
        if (this.client != null) {
            setupConfig();
        }
    }

    public LogProducerResult send(Map<String, String> info) {
        if (client == null) {
            return  LogProducerResult.LOG_PRODUCER_UNKNOWN;
        }

        Log log = new Log();
        log.m(info);
        LogProducerResult result = LogProducerResult.fromSdkResult(client.c(log));
        return result;
    }

    public final void log(String msg) {
        // bizType is joined to the message with no separator, so bizType "im" with "init" gives
        // "iminit".
        TraceUtils.trace("dingtalkbase", LOG_PREFIX, bizType + msg);
    }
}
