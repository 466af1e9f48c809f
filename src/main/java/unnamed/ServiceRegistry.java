/*
 * Keeps one process-wide list of service providers and describes the bindings they yield. The list
 * is static, so every ServiceRegistry instance, Companion included, reads and appends the same
 * list through getProviders and register. Each ServiceProvider turns a conference session into
 * ServiceBinding pairs, each linking a service class to its implementation class. Factory makes a
 * service object for a requested class.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ServiceRegistry {
    @NonNull
    public static final ServiceRegistry Companion = new ServiceRegistry(0);
    /**
     * Created once in the static initializer and never replaced. getProviders hands out this same
     * mutable list.
     */
    @NonNull
    public static final List<ServiceProvider> providers;

    public ServiceRegistry() {
    }

    @NonNull
    public final List<ServiceProvider> getProviders() {
        return ServiceRegistry.providers;
    }

    /**
     * Appends in call order without checking for duplicates, so registering one provider twice
     * lists it twice. It returns the list's add result, which is true for an ArrayList.
     */
    public final boolean register(@NonNull ServiceProvider serviceProvider) {
        Objects.requireNonNull(serviceProvider);
        return ServiceRegistry.providers.add(serviceProvider);
    }

    public ServiceRegistry(int i) {
    }

    static {
        providers = new ArrayList();
    }

    /**
     * Value pair of a service class and its implementation class. Both must be non-null, and
     * equality depends on both.
     */
    public static final class ServiceBinding {
        @NonNull
        public final Class<?> serviceClass;
        @NonNull
        public final Class<?> serviceImplClass;

        public ServiceBinding(@NonNull Class<?> serviceClass, @NonNull Class<?> serviceImplClass) {
            Objects.requireNonNull(serviceClass);
            Objects.requireNonNull(serviceImplClass);
            this.serviceClass = serviceClass;
            this.serviceImplClass = serviceImplClass;
        }

        /**
         * Bit 1 of mask keeps serviceClass from serviceBinding and bit 2 keeps serviceImplClass; a
         * clear bit uses the passed argument instead. Example: mask 2 with a new serviceClass
         * gives that class paired with the old implementation.
         */
        public static ServiceBinding copy(ServiceBinding serviceBinding, Class serviceClass, Class serviceImplClass, int mask, Object marker) {
            if ((mask & 1) != 0) {
                serviceClass = serviceBinding.serviceClass;
            }
            if ((mask & 2) != 0) {
                serviceImplClass = serviceBinding.serviceImplClass;
            }
            return serviceBinding.copy(serviceClass, serviceImplClass);
        }

        @NonNull
        public final Class<?> getServiceClass() {
            return this.serviceClass;
        }

        @NonNull
        public final Class<?> getServiceImplClass() {
            return this.serviceImplClass;
        }

        @NonNull
        public final ServiceBinding copy(@NonNull Class<?> serviceClass, @NonNull Class<?> serviceImplClass) {
            Objects.requireNonNull(serviceClass);
            Objects.requireNonNull(serviceImplClass);
            return new ServiceBinding(serviceClass, serviceImplClass);
        }

        @NonNull
        public final Class<?> getServiceType() {
            return this.serviceClass;
        }

        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ServiceBinding)) {
                return false;
            }
            ServiceBinding serviceBinding = (ServiceBinding)object;
            if (!Objects2.areEqual(this.serviceClass, serviceBinding.serviceClass)) {
                return false;
            }
            return Objects2.areEqual(this.serviceImplClass, serviceBinding.serviceImplClass);
        }

        @NonNull
        public final Class<?> getServiceImplType() {
            return this.serviceImplClass;
        }

        /**
         * Agrees with equals: the result is 31 times the service class hash plus the
         * implementation class hash.
         */
        public int hashCode() {
            return this.serviceClass.hashCode() * 31 + this.serviceImplClass.hashCode();
        }

        @NonNull
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ServiceRegistry(serviceClazz=");
            stringBuilder.append(this.serviceClass);
            stringBuilder.append(", serviceImplClazz=");
            stringBuilder.append(this.serviceImplClass);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }

    /**
     * Supplies the bindings for a given conference session.
     */
    public static interface ServiceProvider {
        @NonNull
        public List<ServiceBinding> provideBindings(@NonNull IConfSession session);
    }

    /**
     * Makes the service for a requested class (MoziServiceFactory hands out the conference app
     * service).
     */
    public static interface Factory {
        public Object create(Class cls);
    }
}
