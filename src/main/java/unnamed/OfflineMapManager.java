/*
 * Keeps an in-memory list of offline map provinces, each holding its cities, and connects them to
 * a download manager obtained from n.b(context). Province data enters through mergeProvinces, and
 * lookups and filters walk the nested province and city lists. updateStateFromTask finds the city
 * whose pinyin matches a task, updates that city and then its province, and submits or cancels
 * download tasks along the way. The filtering getters and updateStateFromTask synchronize on the
 * provinces list, while mergeProvinces, getProvinces, the find methods and clearProvinces do not.
 * After destroy, submitTask and cancelTask do nothing because the manager is null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.amap.api.mapcore.util.a0;
import com.amap.api.mapcore.util.aw;
import com.amap.api.mapcore.util.bh;
import com.amap.api.mapcore.util.n;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OfflineMapManager {
	public ArrayList<OfflineMapProvince> provinces;
	public Context context;
	public Handler handler;
	public n downloadManager;

	public OfflineMapManager(Context context, Handler handler) {
		this.provinces = new ArrayList<>();
		this.context = context;
		this.handler = handler;
		this.downloadManager = n.b(context);
	}

	public final void cancelTask(bh task) {
		n manager = this.downloadManager;
		if (manager != null) {
			manager.k(task);
		}
	}

	public final void copyCityFields(OfflineMapCity target, OfflineMapCity source) {
		target.setUrl(source.getUrl());
		target.setVersion(source.getVersion());
		target.setSize(source.getSize());
		target.setCode(source.getCode());
		target.setPinyin(source.getPinyin());
		target.setJianpin(source.getJianpin());
	}

	public final void copyProvinceFields(OfflineMapProvince target, OfflineMapProvince source) {
		target.setUrl(source.getUrl());
		target.setVersion(source.getVersion());
		target.setSize(source.getSize());
		target.setPinyin(source.getPinyin());
		target.setJianpin(source.getJianpin());
	}

	/**
	 * listFiles returns null when the path is not a readable directory, and then nothing is
	 * deleted. A name matches if it contains the adcode anywhere, so a shorter adcode also matches
	 * files whose names hold a longer code that begins with it.
	 */
	public final void deleteStaleTempFiles(aw task) {
		File[] files = new File(a0.U(this.context)).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.exists() && file.getName().contains(task.getAdcode()) && file.getName().endsWith(".zip.tmp.dt")) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Only the value 4 counts, which is also the state areAllCitiesDone requires of every city.
	 */
	public final boolean isDownloadingState(int state) {
		return state == 4;
	}

	public final void submitTask(bh task) {
		n manager = this.downloadManager;
		if (manager != null && task != null) {
			manager.e(task);
		}
	}

	/**
	 * Reads the state once on entry. If the task's y() equals its f, the task's R() is canceled.
	 * Otherwise, when y() equals k, stale temp files are removed and o() is called on R(), and
	 * then R() is submitted if the complete code passes isCompleteCodeAcceptable. The city finally
	 * receives the entry state and the task's current complete code.
	 */
	public final void updateCityState(aw task, OfflineMapCity city) {
		int state = task.y().d();
		if (task.y().equals(task.f)) {
			this.cancelTask(task.R());
		} else {
			if (task.y().equals(task.k)) {
				task.getCity();
				this.deleteStaleTempFiles(task);
				task.R().o();
			}

			if (this.isCompleteCodeAcceptable(task.getcompleteCode(), task.y().d())) {
				this.submitTask(task.R());
			}
		}

		city.setState(state);
		city.setCompleteCode(task.getcompleteCode());
	}

	/**
	 * State 6 resets the province's complete code to 0, cancels a new task for the province and
	 * removes its stored data. It returns on every path, and exceptions are only printed.
	 */
	public final void updateProvinceState(aw task, OfflineMapProvince province) {
		int state = task.y().d();
		if (state == 6) {
			province.setState(state);
			province.setCompleteCode(0);
			this.cancelTask(new bh(province, this.context));

			try {
				OfflineMapStorage.removeProvince(province.getProvinceCode(), this.context);
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		// Runs only when the state is 4 and every city in the province already has state 4. If the
		// task's pinyin matches the province's, the new province task takes the task's complete
		// code, version, URL, k() and code; otherwise the complete code is forced to 100.
		if (this.isDownloadingState(state) && this.areAllCitiesDone(province)) {
			bh provinceTask;
			if (task.getPinyin().equals(province.getPinyin())) {
				province.setState(state);
				province.setCompleteCode(task.getcompleteCode());
				province.setVersion(task.getVersion());
				province.setUrl(task.getUrl());
				provinceTask = new bh(province, this.context);
				provinceTask.n = task.k();
				provinceTask.k = task.getCode();
			} else {
				province.setState(state);
				province.setCompleteCode(100);
				provinceTask = new bh(province, this.context);
			}

			provinceTask.o();
			this.submitTask(provinceTask);
		}
	}

	/**
	 * A null or empty code returns null. Otherwise this returns the first exact code match,
	 * scanning provinces in list order and then their cities.
	 */
	public OfflineMapCity findCityByCode(String code) {
		if (code != null && !code.equals("")) {
			for (OfflineMapProvince province : this.provinces) {
				for (OfflineMapCity city : province.getCityList()) {
					if (city.getCode().equals(code)) {
						return city;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Both names are trimmed and compared ignoring case, so "  abc " matches a province named
	 * "ABC". A name of only spaces passes the empty check and matches a province whose trimmed
	 * name is empty.
	 */
	public OfflineMapProvince findProvinceByName(String name) {
		if (name != null && !name.equals("")) {
			for (OfflineMapProvince province : this.provinces) {
				if (province.getProvinceName().trim().equalsIgnoreCase(name.trim())) {
					return province;
				}
			}
		}
		return null;
	}

	public OfflineMapCity findCityByName(String name) {
		if (name != null && !name.equals("")) {
			for (OfflineMapProvince province : this.provinces) {
				for (OfflineMapCity city : province.getCityList()) {
					if (city.getCity().trim().equalsIgnoreCase(name.trim())) {
						return city;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a new flat list, but the city objects in it are the same ones held by the provinces.
	 */
	public ArrayList<OfflineMapCity> getAllCities() {
		ArrayList<OfflineMapCity> cities = new ArrayList<>();
		for (OfflineMapProvince province : this.provinces) {
			for (OfflineMapCity city : province.getCityList()) {
				cities.add(city);
			}
		}
		return cities;
	}

	public ArrayList<OfflineMapProvince> getAvailableProvinces() {
		ArrayList<OfflineMapProvince> result;
		synchronized (this.provinces) {
			result = new ArrayList<>();
			for (OfflineMapProvince province : this.provinces) {
				if (this.isValidState(province.getState())) {
					result.add(province);
				}
			}
		}
		return result;
	}

	public ArrayList<OfflineMapCity> getAvailableCities() {
		ArrayList<OfflineMapCity> result;
		synchronized (this.provinces) {
			result = new ArrayList<>();
			for (OfflineMapProvince province : this.provinces) {
				for (OfflineMapCity city : province.getCityList()) {
					if (this.isValidState(city.getState())) {
						result.add(city);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Copies only the list: changes made to the returned provinces also change the manager's data.
	 */
	public ArrayList<OfflineMapProvince> getProvinces() {
		ArrayList<OfflineMapProvince> result = new ArrayList<>();
		for (OfflineMapProvince province : this.provinces) {
			result.add(province);
		}
		return result;
	}

	public int getProvinceCount() {
		ArrayList<OfflineMapProvince> provinces = this.provinces;
		return provinces != null ? provinces.size() : 0;
	}

	/**
	 * Keeps provinces in state 4 or 7. Neither value is accepted by isValidState, so a province
	 * never appears both here and in getAvailableProvinces.
	 */
	public ArrayList<OfflineMapProvince> getCompletedProvinces() {
		ArrayList<OfflineMapProvince> result;
		synchronized (this.provinces) {
			result = new ArrayList<>();
			for (OfflineMapProvince province : this.provinces) {
				if (province.getState() != 4 && province.getState() != 7) {
					continue;
				}
				result.add(province);
			}
		}
		return result;
	}

	public ArrayList<OfflineMapCity> getCompletedCities() {
		ArrayList<OfflineMapCity> result;
		synchronized (this.provinces) {
			result = new ArrayList<>();
			for (OfflineMapProvince province : this.provinces) {
				for (OfflineMapCity city : province.getCityList()) {
					if (city.getState() != 4 && city.getState() != 7) {
						continue;
					}
					result.add(city);
				}
			}
		}
		return result;
	}

	public void clearProvinces() {
		this.provinces.clear();
	}

	public void destroy() {
		this.clearProvinces();
		this.handler = null;
		this.downloadManager = null;
		this.context = null;
	}

	/**
	 * Accepts eight values: -1, 0, 1, 2, 3, 101, 102 and 103.
	 */
	public boolean isValidState(int state) {
		return state == 0 || state == 2 || state == 3 || state == 1 || state == 102 || state == 101 || state == 103 || state == -1;
	}

	/**
	 * An empty list takes every update object as is. A non-empty list is only refreshed: provinces
	 * are matched by province code and cities by pinyin, the first match wins, and the URL,
	 * version, size, pinyin and jianpin are copied, plus the code for cities. Provinces or cities
	 * found only in the updates are never added, and entries missing from the updates stay
	 * unchanged.
	 */
	public void mergeProvinces(List<OfflineMapProvince> updates) {
		if (this.provinces.size() > 0) {
			for (int i = 0; i < this.provinces.size(); i++) {
				OfflineMapProvince province = this.provinces.get(i);
				OfflineMapProvince update = null;
				for (OfflineMapProvince candidate : updates) {
					if (province.getProvinceCode().equals(candidate.getProvinceCode())) {
						update = candidate;
						break;
					}
				}

				if (update != null) {
					this.copyProvinceFields(province, update);
					ArrayList<OfflineMapCity> cities = province.getCityList();
					ArrayList<OfflineMapCity> updatedCities = update.getCityList();

					for (int j = 0; j < cities.size(); j++) {
						OfflineMapCity city = cities.get(j);
						OfflineMapCity updatedCity = null;
						for (OfflineMapCity candidate : updatedCities) {
							if (city.getPinyin().equals(candidate.getPinyin())) {
								updatedCity = candidate;
								break;
							}
						}

						if (updatedCity != null) {
							this.copyCityFields(city, updatedCity);
						}
					}
				}
			}
		} else {
			for (OfflineMapProvince province : updates) {
				this.provinces.add(province);
			}
		}
	}

	public void updateStateFromTask(aw task) {
		String pinyin = task.getPinyin();
		synchronized (this.provinces) {
			search:
			for (OfflineMapProvince province : this.provinces) {
				for (OfflineMapCity city : province.getCityList()) {
					if (city.getPinyin().trim().equals(pinyin.trim())) {
						// The city is updated before its province, so areAllCitiesDone already
						// sees this city's new state. The labeled break stops after the first
						// pinyin match, and the lock is held through any file deletion or storage
						// removal.
						this.updateCityState(task, city);
						this.updateProvinceState(task, province);
						break search;
					}
				}
			}
		}
	}

	/**
	 * Rejects only when state is 1 and the code is between 3 and 97. For example, state 1 with
	 * code 50 is false, state 1 with code 99 is true, and state 2 with code 50 is true.
	 */
	public final boolean isCompleteCodeAcceptable(int completeCode, int state) {
		return state != 1 || completeCode <= 2 || completeCode >= 98;
	}

	/**
	 * A null province returns false, and a province with no cities returns true.
	 */
	public final boolean areAllCitiesDone(OfflineMapProvince province) {
		if (province == null) {
			return false;
		}
		for (OfflineMapCity city : province.getCityList()) {
			if (city.getState() != 4) {
				return false;
			}
		}
		return true;
	}
}
