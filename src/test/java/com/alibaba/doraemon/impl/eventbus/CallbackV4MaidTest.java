package com.alibaba.doraemon.impl.eventbus;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A callback proxy made for a fragment compares unequal to nothing instead of throwing. */
@RunWith(RobolectricTestRunner.class)
public class CallbackV4MaidTest {

    @Test
    public void aProxyIsNotEqualToNull() {
        Runnable callback = () -> { };
        Object proxy = Proxy.newProxyInstance(Runnable.class.getClassLoader(), new Class<?>[] {Runnable.class},
                new CallbackV4Maid(callback, null));

        assertFalse(proxy.equals(null));
    }
}
