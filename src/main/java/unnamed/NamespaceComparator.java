/*
 * Orders NamespaceProto values by passing each pair to ConfigCenter.t and returning its result
 * unchanged; the comparator keeps no state of its own.
 */
package unnamed;

import com.taobao.orange.ConfigCenter;
import com.taobao.wireless.orange.common.model.proto.nano.NamespaceProto;

import java.util.Comparator;

public final class NamespaceComparator implements Comparator<NamespaceProto> {

    public NamespaceComparator() {
    }

    @Override
    public final int compare(NamespaceProto namespaceProto, NamespaceProto namespaceProto2) {
        NamespaceProto namespaceProto3 = namespaceProto;
        NamespaceProto namespaceProto4 = namespaceProto2;
        int prio2 = ConfigCenter.t(namespaceProto3, namespaceProto4);
        return prio2;
    }
}
