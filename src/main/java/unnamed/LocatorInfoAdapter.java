/*
 * Adapts an object of class b to LocatorInfo by returning its fields one to one. Version and the
 * global flag come from static state, not from the wrapped object.
 */
package unnamed;

import com.amap.location.networklocator.b;

public class LocatorInfoAdapter implements LocatorInfo {
    public final b locator;


    public LocatorInfoAdapter(b bVar) {
        this.locator = bVar;
    }

    @Override
    public String getSourceName() {
        // Returns field a of the wrapped object; the getters below return fields b, c, d, f, g, i
        // and k in the same way.
        return this.locator.a;
    }

    @Override
    public String getSourceType() {
        return this.locator.b;
    }

    @Override
    public String getSourceId() {
        return this.locator.c;
    }

    @Override
    public String getSourceValue() {
        return this.locator.d;
    }

    @Override
    public String getVersion() {
        // Returns the same value for every instance; it is null whenever LocatorHolder.exportData
        // is null.
        return NetworkLocatorUtils.getVersion();
    }

    @Override
    public String getSourceLabel() {
        return this.locator.f;
    }

    @Override
    public String getSourceExtra() {
        return this.locator.g;
    }

    @Override
    public boolean isSourceEnabled() {
        return this.locator.i;
    }

    @Override
    public boolean isGlobalEnabled() {
        // Reads a static flag, so every adapter returns the same value.
        return FeatureFlags3.globalEnabled;
    }

    @Override
    public boolean isSourceFlagged() {
        return this.locator.k;
    }
}
