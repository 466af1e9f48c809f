/*
 * Holds a list of TpChargeBean charges that callers read and replace.
 */
package unnamed;

import com.taobao.android.taopai.charge.data.TpChargeBean;

import java.util.List;

public interface ChargeStore {

	List<TpChargeBean> getCharges();

	void setCharges(List<TpChargeBean> charges);
}
