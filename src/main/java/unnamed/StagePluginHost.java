/*
 * Keeps every value the callbacks deliver in fields and pushes it into the scene through
 * applyTexture and applyBeauty. Those two methods act only while the elements exist, so configure
 * calls them again right after building the scene. release drops the elements, and the next
 * configure rebuilds them and replays the stored texture and beauty state.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Handler;

import com.taobao.taopai.stage.SceneElement;
import com.taobao.taopai.stage.ShaderEffectElement;
import com.taobao.taopai.stage.TextureElement;
import com.taobao.taopai.stage.fx.BeautifierEffect;

/**
 * The live compositor's component host: builds the stage scene the compositor draws (the input
 * texture, then the beautifier pass over it) and hands out the components that drive it. The
 * components may be used before configure: what they are given is kept and applied once the
 * scene stands.
 */
public class StagePluginHost implements ComponentProvider {
    public final Handler handler;
    public int width;
    public int height;

    public SceneElement scene;
    public TextureElement inputElement;
    public ShaderEffectElement beautyElement;

    /**
     * 0 means no texture has arrived yet, and applyTexture skips the input element while it stays
     * 0.
     */
    public int textureId;
    public int textureTarget;
    public float[] textureTransform;
    /**
     * Defaults to false, so the beauty element is hidden until BeautyCallback.setEnabled(true) is
     * called.
     */
    public boolean beautyEnabled;
    public float[] beautyParams;
    public boolean previewEnabled;
    public boolean captureEnabled;

    public StagePluginHost(Handler handler) {
        this.handler = handler;
    }

    /**
     * Builds the scene on the first call; every call takes the new size.
     */
    public void configure(AssetManager assetManager, int width, int height) {
        this.width = width;
        this.height = height;
        // Only the first configure after construction or release builds the scene. Later calls
        // keep the existing elements and just store the new size.
        if (null == scene) {
            scene = new SceneElement();
            inputElement = new TextureElement();
            inputElement.setAlpha(Float.NaN);
            scene.appendChild(inputElement);

            beautyElement = new ShaderEffectElement();
            beautyElement.setEffect(new BeautifierEffect(assetManager));
            scene.appendChild(beautyElement);
        }
        // Replays state that the callbacks delivered before the scene existed, for example a
        // texture set before the first configure.
        applyTexture();
        applyBeauty();
    }

    public SceneElement getScene() {
        return scene;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void applyTexture() {
        if (null != inputElement && 0 != textureId) {
            inputElement.setTexture(textureId, textureTarget, textureTransform);
        }
    }

    public void applyBeauty() {
        if (null != beautyElement) {
            ((BeautifierEffect) beautyElement.getEffect()).applyBeautifyParams(beautyParams);
            beautyElement.setVisible(beautyEnabled);
        }
    }

    /**
     * Frees the scene and its elements; a later configure builds them again.
     */
    public void release() {
        if (null != scene) {
            scene.release();
            // Clearing all three references turns applyTexture and applyBeauty into no-ops until
            // configure builds new elements.
            scene = null;
            inputElement = null;
            beautyElement = null;
        }
    }

    @Override
    public <T extends Component> T getComponent(Class<T> type) {
        // Matches by exact Class identity, so a subclass or any other requested type gets null.
        if (InputCallback.class == type) {
            return (T) inputCallback;
        }
        if (BeautyCallback.class == type) {
            return (T) beautyCallback;
        }
        if (PreviewComponent.class == type) {
            return (T) previewComponent;
        }
        if (CaptureComponent.class == type) {
            return (T) captureComponent;
        }
        return null;
    }

    public final InputCallback inputCallback = new InputCallback() {
        @Override
        public void setEnabled(boolean enabled) {
            // the input is always drawn
        }

        @Override
        public void onSizeChanged(int width, int height) {
            // Only the fields change here. The scene is not touched, and getWidth and getHeight
            // report the new size.
            StagePluginHost.this.width = width;
            StagePluginHost.this.height = height;
        }

        @Override
        public void onTextureChanged(int textureId, int textureTarget, float[] transform) {
            StagePluginHost.this.textureId = textureId;
            StagePluginHost.this.textureTarget = textureTarget;
            StagePluginHost.this.textureTransform = transform;
            // Pushes the texture at once if the scene exists, and otherwise keeps it for the next
            // configure.
            applyTexture();
        }
    };

    public final BeautyCallback beautyCallback = new BeautyCallback() {
        @Override
        public void setEnabled(boolean enabled) {
            // The flag is stored even without a scene, and configure applies it later.
            beautyEnabled = enabled;
            applyBeauty();
        }

        @Override
        public void onParams(float[] params) {
            beautyParams = params;
            applyBeauty();
        }
    };

    public final PreviewComponent previewComponent = new PreviewComponent() {
        @Override
        public void setEnabled(boolean enabled) {
            previewEnabled = enabled;
        }
    };

    public final CaptureComponent captureComponent = new CaptureComponent() {
        @Override
        public void setEnabled(boolean enabled) {
            captureEnabled = enabled;
        }
    };
}
