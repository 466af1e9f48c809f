/*
 * Renders one HTML widget inside a WebView in three layers: a blank top page at ORIGIN, a start
 * script that builds a sandboxed iframe in it, and script in that frame that installs the widget
 * markup. install registers a native listener and start script and loads the blank page; the page
 * answers with parent-ready, native replies with the install packet, and the frame relays loaded,
 * height, bridge and failure messages through the page back to onMessage. onMessage turns them
 * into WidgetEvent calls on listener. Shared state (token, parentProxy, pendingInstall, loaded,
 * queued bridge messages) lives on the instance, expire and clear tear it down, and close ends the
 * document.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.collections.CollectionsKt;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;

import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.base.web.QWWebRenderingLifetime;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class QWWidgetDocument implements AutoCloseable {
  /**
   * Used as the base URL of the blank page, as the only origin for the native listener and start
   * script, and as the origin the frame script requires on messages from its parent.
   */
  public static final String ORIGIN = "https://qw-widget.invalid";
  /**
   * The start script reads window.qwWidgetReceipt under this name, so the listener registration
   * and the script must agree on it.
   */
  public static final String RECEIPT_NAME = "qwWidgetReceipt";
  /**
   * Applied twice: as a meta tag in the frame's own srcdoc and again as a meta tag prepended to
   * the widget's head before it is written.
   */
  public static final String CONTENT_SECURITY_POLICY =
      "default-src https: data: blob:; script-src https: "
          + "'unsafe-inline' 'unsafe-eval' blob:; "
          + "style-src https: 'unsafe-inline'; "
          + "connect-src https:; "
          + "frame-src 'none'; "
          + "object-src 'none'; "
          + "base-uri 'none'; "
          + "form-action 'none'";
  /**
   * The top page starts with an empty body; the start script appends the iframe on
   * DOMContentLoaded, and these styles stretch it over the whole viewport.
   */
  public static final String EMPTY_HTML =
      "<!doctype html><meta name='viewport' content='width=device-width,initial-scale=1'>"
          + "<meta name='referrer' content='no-referrer'>"
          + "<style>html,body{margin:0;width:100%;height:100%;overflow:hidden}"
          + "iframe{display:block;border:0;width:100%;height:100%}</style><body></body>";
  public static final HtmlTemplates TEMPLATES = new HtmlTemplates();
  public final WebView webView;
  public final QWWebRenderingLifetime lifetime = new QWWebRenderingLifetime();
  /**
   * Bound to the main looper, so the timeout and its expire call run on the main thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Bridge payloads that arrive before "loaded", held as JSON text; capped at 32 and flushed in
   * arrival order once loading completes.
   */
  public final ArrayList<String> pendingBridgeMessages = new ArrayList<>();
  // Gives up on the document if it does not report "loaded" in time.
  public final Runnable timeoutTask = this::expire;
  public @Nullable Function1<? super WidgetEvent, Unit> listener;
  /**
   * Null until the first accepted install, then never reset by the shown code, so an instance
   * serves one token; once expire retires it, every later install returns false.
   */
  public @Nullable String token;
  /**
   * Reply channel of the first page that announced itself; later theme updates are posted through
   * it.
   */
  public @Nullable JavaScriptReplyProxy parentProxy;
  /**
   * Install packet waiting for parent-ready; rebuilt when the theme changes and dropped once the
   * widget reports loaded.
   */
  public @Nullable String pendingInstall;
  /**
   * Start-script handle, removed in clear.
   */
  public @Nullable Removable documentScript;
  /**
   * Ensures clear removes the native listener only after it was actually added, and only once.
   */
  public boolean listenerRegistered;
  public boolean loaded;
  /**
   * Last installed content, compared against repeated install calls so only the theme may change
   * for a token.
   */
  public @Nullable String html;
  public @Nullable String dataJson;
  public @Nullable String themeCss;

  public QWWidgetDocument(
      @NonNull WebView webView, @Nullable Function1<? super WidgetEvent, Unit> listener) {
    this.webView = webView;
    this.listener = listener;
  }

  /**
   * Returns true when a first install was started or a repeat call matched; for example a second
   * call with the same token, html and data but new CSS updates only the theme, while changed html
   * returns false and leaves state unchanged.
   */
  public final boolean install(
      @NonNull String html,
      @Nullable String dataJson,
      @NonNull String themeCss,
      @NonNull String token) {
    try {
      Intrinsics.checkNotNullParameter(html, "html"); Intrinsics.checkNotNullParameter(themeCss, "themeCss"); Intrinsics.checkNotNullParameter(token, "token");
      final String current = this.token;
      if (current == null) {
        // If lifetime.advanceTo refuses the token, nothing is stored and no WebView call is made.
        if (!lifetime.advanceTo(token)) return false;
        this.token = token;
        this.html = html;
        this.dataJson = dataJson;
        this.themeCss = themeCss;
        // Built before the listener exists so a parent-ready arriving during the load can be
        // answered at once.
        pendingInstall = buildInstallMessage(token, html, dataJson, themeCss);
        try {
          // Only main-frame messages from ORIGIN are passed on while the token is current; the
          // iframe's messages arrive here only after the start script relays them from the top
          // frame.
          WebViewMessaging.addMessageListener(
              webView,
              RECEIPT_NAME,
              SetsKt.setOf(ORIGIN),
              new WebViewMessaging.MessageListener() {
                @Override
                public void onMessage(
                    @NonNull WebView ignored,
                    @NonNull WebMessagePayload message,
                    @NonNull Uri origin,
                    boolean isMainFrame,
                    @NonNull JavaScriptReplyProxy replyProxy) {
                  if (isMainFrame
                      && Equality.areEqual(origin.toString(), ORIGIN)
                      && lifetime.isCurrent(token)) {
                    QWWidgetDocument.this.onMessage(message.getString(), replyProxy);
                  }
                }
              });
          listenerRegistered = true;
          // Injected for documents at ORIGIN; this is the script that builds the sandboxed frame
          // and sends parent-ready.
          documentScript =
              WebViewMessaging.addStartScript(
                  webView, TEMPLATES.buildParentScript(), SetsKt.setOf(ORIGIN));
          handler.postDelayed(timeoutTask, 15_000);
          // Loaded last, after the listener, start script and timeout are in place; the listener
          // and script were registered for ORIGIN, which is why that origin is the base URL.
          webView.loadDataWithBaseURL(ORIGIN, EMPTY_HTML, "text/html", "UTF-8", null);
          return true;
        } catch (RuntimeException ignored) {
          // Any failure in the steps above retires the token, undoes whatever was registered and
          // reports Empty.
          expire();
          return false;
        }
      }
      // A repeat call must carry the same token, the token must still be current, and html and
      // dataJson must match the first call.
      if (!current.equals(token)
          || !lifetime.isCurrent(current)
          || !Equality.areEqual(this.html, html)
          || !Equality.areEqual(this.dataJson, dataJson)) {
        return false;
      }
      if (!Equality.areEqual(this.themeCss, themeCss)) {
        this.themeCss = themeCss;
        // The rebuilt packet covers a page that has not yet announced itself, so a late install
        // already carries the new CSS.
        pendingInstall = buildInstallMessage(current, html, dataJson, themeCss);
        try {
          // With a connected page the update is posted directly; the page forwards it to the
          // frame, which replaces the text of its theme style element.
          if (parentProxy != null) {
            parentProxy.postMessage(
                new JSONObject().put("kind", "theme").put("token", current).put("css", themeCss).toString());
          }
        } catch (RuntimeException ignored) {
          expire();
          return false;
        }
      }
      return true;
    } catch (JSONException e) {
      // The only checked exception here comes from JSONObject.put; it is rethrown unchecked
      // instead of being declared.
      throw rethrow(e);
    }
  }

  /**
   * A null dataJson is stored as JSONObject.NULL so the key stays present with a JSON null, which
   * the frame script reads as no widget data.
   */
  public final String buildInstallMessage(
      String token, String html, @Nullable String dataJson, String themeCss)
      throws JSONException {
    return new JSONObject()
        .put("kind", "install")
        .put("token", token)
        .put("html", html)
        .put("dataJson", dataJson == null ? JSONObject.NULL : dataJson)
        .put("themeCss", themeCss)
        .toString();
  }

  public final void onMessage(@Nullable String message, JavaScriptReplyProxy replyProxy) {
    final String current = token;
    // Messages after expiry or for a retired token are dropped, as is text that does not parse as
    // a JSON object.
    if (current == null || !lifetime.isCurrent(current) || message == null) return;
    final JSONObject value;
    try {
      value = new JSONObject(message);
    } catch (JSONException ignored) {
      return;
    }
    // The parent page announces itself once; the first proxy receives the pending install.
    if (Equality.areEqual(value.optString("kind"), "parent-ready")) {
      // Handled before the token check because parent-ready carries no token; later announcements
      // are ignored, so the install is sent at most once.
      if (parentProxy == null) {
        parentProxy = replyProxy;
        try {
          if (pendingInstall != null) {
            replyProxy.postMessage(pendingInstall);
          }
        } catch (RuntimeException ignored) {
          expire();
        }
      }
      return;
    }
    // Every other kind must carry the current token, which the frame copies from the install
    // packet.
    if (!Equality.areEqual(value.optString("token"), current)) return;
    switch (value.optString("kind")) {
      case "loaded":
        // Only the first "loaded" counts; it cancels the timeout and drops the install packet,
        // which is no longer needed.
        if (loaded) break;
        loaded = true;
        handler.removeCallbacks(timeoutTask);
        pendingInstall = null;
        if (listener != null) listener.invoke(WidgetEvent.Blank.INSTANCE);
        // Copied and cleared before delivery so a listener that closes or expires the document,
        // both of which clear the list, does not disturb this loop; each delivery rechecks the
        // token and listener so such a call stops the rest.
        final List<String> pending = CollectionsKt.toList(pendingBridgeMessages);
        pendingBridgeMessages.clear();
        for (String bridgeMessage : pending) {
          if (lifetime.isCurrent(current) && listener != null) {
            listener.invoke(new WidgetEvent.Message(bridgeMessage));
          }
        }
        break;
      case "height":
        // A missing or non-numeric payload yields NaN, which is skipped along with infinities,
        // zero and negative heights.
        double rawHeight = value.optDouble("payload", Double.NaN);
        if (Double.isInfinite(rawHeight) || Double.isNaN(rawHeight)) break;
        if (rawHeight <= 0.0 || listener == null) break;
        // Clamped into 100 to 800; for example 50 becomes 100, 350 stays 350 and 1200 becomes 800.
        listener.invoke(new WidgetEvent.Height(RangesKt.coerceIn(rawHeight, 100.0, 800.0)));
        break;
      case "bridge":
        // Only JSON-object payloads are forwarded; bridge messages after loading go straight to
        // the listener.
        final JSONObject payload = value.optJSONObject("payload");
        if (payload == null) break;
        if (loaded) {
          if (listener != null) listener.invoke(new WidgetEvent.Message(payload.toString()));
        } else if (pendingBridgeMessages.size() < 32) {
          pendingBridgeMessages.add(payload.toString());
        } else {
          expire();
        }
        break;
      case "failure":
        expire();
        break;
      default:
        break;
    }
  }

  /**
   * Does nothing unless the token is still current, so it acts at most once per token; the token
   * is retired before cleanup so messages arriving during cleanup are already ignored.
   */
  public final void expire() {
    final String current = token;
    if (current == null || !lifetime.isCurrent(current)) return;
    lifetime.retire(current);
    // The listener is captured first and invoked last, after cleanup and the warning, with the
    // Empty event.
    final Function1<? super WidgetEvent, Unit> failedListener = listener;
    clear();
    Log.instance.warn("widget document unavailable", "web", java.util.Collections.emptyList());
    if (failedListener != null) failedListener.invoke(WidgetEvent.Empty.INSTANCE);
  }

  /**
   * Releases the per-load resources while keeping token, loaded and stored content; cleanup
   * failures are logged rather than thrown, and the script handle is dropped either way.
   */
  public final void clear() {
    parentProxy = null;
    pendingInstall = null;
    pendingBridgeMessages.clear();
    handler.removeCallbacks(timeoutTask);
    try {
      if (documentScript != null) documentScript.remove();
    } catch (RuntimeException ignored) {
      Log.instance.warn("widget script cleanup deferred", "web", java.util.Collections.emptyList());
    }
    documentScript = null;
    if (listenerRegistered) {
      listenerRegistered = false;
      try {
        WebViewMessaging.removeMessageListener(webView, RECEIPT_NAME);
      } catch (RuntimeException ignored) {
        Log.instance.warn("widget listener cleanup deferred", "web", java.util.Collections.emptyList());
      }
    }
  }

  /**
   * Ends the lifetime and drops the listener before cleanup, so no event is delivered by the
   * teardown, then forgets the stored content.
   */
  @Override
  public void close() {
    lifetime.close();
    listener = null;
    clear();
    html = null;
    dataJson = null;
    themeCss = null;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased at run time, so the original checked exception propagates unchanged; the
    // RuntimeException return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }

  /**
   * Builds the two script pages: the frame document and the top-page start script that embeds it.
   */
  public static final class HtmlTemplates {
    /**
     * Frame document, loaded as the iframe's srcdoc; its script waits for exactly one install
     * message from the parent at ORIGIN, then replaces itself with the widget markup.
     */
    public final String frameHtml() {
      // The widget html is parsed, stripped of frames, embeds, base tags, http-equiv metas and any
      // element with the theme id, then prefixed with the policy, viewport, default style and
      // theme style and written into the frame. The data is parsed into __WIDGET_DATA__, or null
      // if it fails, and __bridge methods emit typed bridge messages. Script errors, unhandled
      // rejections, navigation events or a call to the replaced document methods emit one failure
      // and silence the frame. Height is measured at most once per animation frame, as the larger
      // of body scrollHeight and its box height.
      return "<!doctype html><meta http-equiv=\"Content-Security-Policy\" "
          + "content=\""
          + CONTENT_SECURITY_POLICY
          + "\">"
          + "<script>\n"
          + "(() => {\n"
          + "  window.addEventListener('message', function install(event) {\n"
          + "    if (event.source !== parent || event.origin !== '"
          + ORIGIN
          + "' || !event.data || event.data.kind !== 'install') return;\n"
          + "    window.removeEventListener('message', install);\n"
          + "    const packet = event.data, token = packet.token;\n"
          + "    const send = parent.postMessage.bind(parent);\n"
          + "    let active = true;\n"
          + "    const emit = (kind, payload) => { if (active) send({token,kind,payload}, '*'); };\n"
          + "    const fail = () => { emit('failure', null); active = false; };\n"
          + "    try {\n"
          + "      let data = null;\n"
          + "      try { data = packet.dataJson == null ? null : JSON.parse(packet.dataJson); } catch (_) {}\n"
          + "      const parsed = new DOMParser().parseFromString(packet.html, 'text/html');\n"
          + "      parsed.querySelectorAll('iframe,frame,object,embed,base,meta[http-equiv],#qw-widget-theme').forEach(node => node.remove());\n"
          + "      const policy = parsed.createElement('meta');\n"
          + "      policy.httpEquiv = 'Content-Security-Policy'; policy.content = \""
          + CONTENT_SECURITY_POLICY
          + "\";\n"
          + "      const viewport = parsed.createElement('meta');\n"
          + "      viewport.name = 'viewport'; viewport.content = 'width=device-width,initial-scale=1';\n"
          + "      const defaults = parsed.createElement('style');\n"
          + "      defaults.textContent = "
          + "':root{--font-sans:system-ui,sans-serif;--font-mono:monospace}*,*::before,*::after{box-sizing:border-box}html{overflow:auto}body{margin:0;padding:16px;font-family:var(--font-sans);font-size:14px;line-height:1.6;color:var(--color-text);background:transparent}img{max-width:100%;height:auto}';\n"
          + "      const theme = parsed.createElement('style'); theme.id = 'qw-widget-theme'; theme.textContent = packet.themeCss;\n"
          + "      parsed.head.prepend(policy, viewport, defaults, theme);\n"
          + "      const html = '<!doctype html>' + parsed.documentElement.outerHTML;\n"
          + "      const write = document.write.bind(document), close = document.close.bind(document);\n"
          + "      document.open();\n"
          + "      window.__WIDGET_DATA__ = data;\n"
          + "      window.__bridge = {\n"
          + "        sendToAgent: payload => emit('bridge', {type:'__sendToAgent',payload}),\n"
          + "        openUrl: payload => emit('bridge', {type:'__openUrl',payload}),\n"
          + "        openFile: payload => emit('bridge', {type:'__openFile',payload}),\n"
          + "        copyToClipboard: payload => emit('bridge', {type:'__copyToClipboard',payload})\n"
          + "      };\n"
          + "      // 正文自己重开文档会丢失守卫，必须立即撤权；受控安装使用已保存的浏览器方法。\n"
          + "      document.open = document.write = document.writeln = document.close = fail;\n"
          + "      window.addEventListener('error', event => {\n"
          + "        if (event.target === window || (event.target && event.target.tagName === 'SCRIPT')) fail();\n"
          + "      }, true);\n"
          + "      window.addEventListener('unhandledrejection', fail);\n"
          + "      // 链接可取消默认跳转后调用桥；原生拒绝实际导航，子页离开或变更地址时再撤权。\n"
          + "      ['pagehide','beforeunload','hashchange','popstate'].forEach(name => window.addEventListener(name, fail));\n"
          + "      window.addEventListener('submit', event => { event.preventDefault(); }, true);\n"
          + "      window.addEventListener('message', event => {\n"
          + "        if (event.source !== parent || event.origin !== '"
          + ORIGIN
          + "' || !event.data || event.data.token !== token || event.data.kind !== 'theme') return;\n"
          + "        const style = document.getElementById('qw-widget-theme');\n"
          + "        if (style) style.textContent = event.data.css;\n"
          + "      });\n"
          + "      let measuring = false;\n"
          + "      const measure = () => {\n"
          + "        if (!active || measuring) return; measuring = true;\n"
          + "        requestAnimationFrame(() => {\n"
          + "          measuring = false;\n"
          + "          if (document.body) emit('height', Math.max(document.body.scrollHeight, document.body.getBoundingClientRect().height));\n"
          + "        });\n"
          + "      };\n"
          + "      window.addEventListener('DOMContentLoaded', () => {\n"
          + "        if (document.body && typeof ResizeObserver !== 'undefined') new ResizeObserver(measure).observe(document.body);\n"
          + "        measure();\n"
          + "      }, {once:true});\n"
          + "      window.addEventListener('load', event => {\n"
          + "        if (!event.isTrusted || event.target !== document || document.readyState !== 'complete') return;\n"
          + "        emit('loaded', null); measure();\n"
          + "      }, {once:true});\n"
          + "      write(html);\n"
          + "      close();\n"
          + "    } catch (_) { fail(); }\n"
          + "  });\n"
          + "})();\n"
          + "</script>";
    }

    /**
     * Runs only in the top window. The frame is sandboxed without same-origin rights, so its
     * messages are accepted only from its own window with origin 'null' and the installed token;
     * loaded, height and bridge are relayed to native as JSON text, and failure stops relaying.
     */
    public final String buildParentScript() {
      // The first frame load posts the install packet once it exists; a second load is tolerated
      // only after install, and any other load sends failure. The frame source is embedded as a
      // JSON-quoted string literal, and trimIndent strips the shared indentation.
      return kotlin.text.StringsKt.trimIndent(
          "\n"
              + "            (() => {\n"
              + "              if (window !== window.top) return;\n"
              + "              let packet = null, frame = null, loads = 0, active = true, installed = false;\n"
              + "              const native = window."
              + RECEIPT_NAME
              + ";\n"
              + "              const send = value => native.postMessage(JSON.stringify(value));\n"
              + "              const fail = () => {\n"
              + "                if (!active) return;\n"
              + "                active = false;\n"
              + "                if (packet) send({token:packet.token,kind:'failure'});\n"
              + "              };\n"
              + "              const install = () => {\n"
              + "                if (!active || !packet || !frame || loads !== 1 || installed) return;\n"
              + "                installed = true;\n"
              + "                frame.contentWindow.postMessage(packet, '*');\n"
              + "              };\n"
              + "              native.onmessage = event => {\n"
              + "                if (!active) return;\n"
              + "                let value; try { value = JSON.parse(event.data); } catch (_) { fail(); return; }\n"
              + "                if (value.kind === 'install' && !packet) { packet = value; install(); }\n"
              + "                else if (value.kind === 'theme' && packet && value.token === packet.token) {\n"
              + "                  packet.themeCss = value.css;\n"
              + "                  if (installed) frame.contentWindow.postMessage(value, '*');\n"
              + "                }\n"
              + "              };\n"
              + "              window.addEventListener('message', event => {\n"
              + "                if (!active || !installed || !frame || event.source !== frame.contentWindow || event.origin !== 'null') return;\n"
              + "                const value = event.data;\n"
              + "                if (!value || value.token !== packet.token) return;\n"
              + "                if (value.kind === 'failure') { fail(); return; }\n"
              + "                if (['loaded','height','bridge'].includes(value.kind)) send(value);\n"
              + "              });\n"
              + "              window.addEventListener('DOMContentLoaded', () => {\n"
              + "                frame = document.createElement('iframe');\n"
              + "                frame.setAttribute('sandbox', 'allow-scripts allow-forms');\n"
              + "                frame.setAttribute('referrerpolicy', 'no-referrer');\n"
              + "                frame.addEventListener('load', () => {\n"
              + "                  loads += 1;\n"
              + "                  if (loads === 1) install();\n"
              + "                  else if (loads !== 2 || !installed) fail();\n"
              + "                });\n"
              + "                frame.srcdoc = "
              + JSONObject.quote(frameHtml())
              + ";\n"
              + "                document.body.appendChild(frame);\n"
              + "              }, {once:true});\n"
              + "              send({kind:'parent-ready'});\n"
              + "            })();\n"
              + "        ");
    }
  }
}
