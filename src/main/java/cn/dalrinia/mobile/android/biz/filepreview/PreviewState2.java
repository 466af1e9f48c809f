/*
 * Models a preview's state as one of two variants: a shared Idle instance, or Content carrying the
 * path of the file to show.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class PreviewState2 {
    
    /**
     * The int and marker overloads ignore their argument; subclasses chain through super(0).
     */
    public PreviewState2() {
    }
    
    public PreviewState2(DefaultConstructorMarker marker) {
    }
    
    public PreviewState2(int unused) {
    }
    
    public static final class Idle extends PreviewState2 {
        @NotNull
        public static final Idle INSTANCE = new Idle(0);
        
        public Idle() {
            super(0);
        }
        
        public Idle(int unused) {
            super(0);
        }
    }
    
    public static final class Content extends PreviewState2 {
        @NotNull
        public final String path;
        
        public Content(@NotNull
        String path) {
            super(0);
            this.path = path;
        }
        
        @NotNull
        public final String getPath() {
            return path;
        }
    }
}
