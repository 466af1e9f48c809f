/*
 * Declares a session that holds an ordered list of projects and follows the host's lifecycle
 * through onStart, onResume and onPause. It also accepts intents, saved state, a usage and string
 * properties. Projects can be reached by index or by id, and can be added, replaced, removed or
 * cleared.
 */
package com.taobao.taopai.business.session;

import android.content.Intent;
import android.os.Bundle;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.session.SessionUsage;

import java.io.Closeable;
import java.util.Map;

import unnamed.ActivityComponent;
import android.annotation.NonNull;
import android.annotation.Nullable;
import com.taobao.tixel.android.graphics.TypefaceResolver;

public interface SessionClient extends Closeable {

    String getId();

    ActivityComponent getSettings();

    void addProject(final Project project);

    void onPause();

    void onResume();

    void onStart();

    @Deprecated
    void addMission(final SubMission mission);

    /** The session's typeface resolver for drawing text. */
    @NonNull
    TypefaceResolver getStatus();

    int getProjectCount();

    @Nullable
    Project getProjectAt(int index);

    boolean hasProjects();

    void finish();

    boolean containsProject(Project project);

    void reset();

    void setIntent(Intent newIntent);

    void onNewIntent(@NonNull Intent intent);

    /**
     * Declared to throw IndexOutOfBoundsException when the index falls outside the project list.
     */
    void setProjectAt(int index, @NonNull Project project) throws IndexOutOfBoundsException;

    void restoreState(Bundle savedInstanceState);

    void setUsage(@NonNull SessionUsage Usage);

    @Nullable
    Project findProject(String projectId);

    @NonNull
    @Deprecated
    Project getCurrentProject();

    void setProperties(Map<String, String> properties);

    @Deprecated
    void clearProjects();

    /**
     * Narrows Closeable.close by dropping its IOException, so callers need no try-catch.
     */
    @Override
    void close();

    @Deprecated
    public void removeProject(@NonNull Project project);

    @Deprecated
    void updateTiming(int i, int timelineStartUs, int timelineEndUs);

}
