package com.jalrinia.uranus.utils.locations;

import com.jalrinia.uranus.utils.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The region table: province, city, district and business area, read from regions.txt beside
 * this class (id,parentId,name a line; provinces have parent 0). The app's region.db holds the
 * same rows, so an id picked there names the same region here. Unknown ids give "".
 */
public class LocationUtil {

	private static final Map<Long, String> names = new HashMap<Long, String>();
	private static final Map<Long, Long> parents = new LinkedHashMap<Long, Long>();
	private static final List<Province> provinces = new ArrayList<Province>();
	private static final Map<Long, City> cities = new LinkedHashMap<Long, City>();

	static {
		InputStream is = LocationUtil.class.getResourceAsStream("regions.txt");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is, FileUtil.defalutChartset));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("#") || line.trim().length() == 0) {
					continue;
				}
				String[] cols = line.split(",", 3);
				long id = Long.parseLong(cols[0]);
				long parentId = Long.parseLong(cols[1]);
				names.put(id, cols[2]);
				parents.put(id, parentId);
				if (parentId == 0) {
					Province p = new Province();
					p.id = id;
					p.name = cols[2];
					provinces.add(p);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			FileUtil.closeReader(reader);
			FileUtil.closeInputStream(is);
		}
		for (Province p : provinces) {
			for (Map.Entry<Long, Long> e : parents.entrySet()) {
				if (e.getValue().equals(p.id)) {
					City c = new City();
					c.id = e.getKey();
					c.name = names.get(c.id);
					c.province = p;
					p.cities.add(c);
					cities.put(c.id, c);
				}
			}
		}
	}

	public static List<Province> getAllProvinces() {
		return provinces;
	}

	public static String getProvinceNameByID(String id) {
		return nameOf(id, 0L);
	}

	public static String getCityNameByID(String id) {
		Long key = parse(id);
		City city = key == null ? null : cities.get(key);
		return city == null ? "" : city.name;
	}

	public static String getDistrictNameByID(String cityId, String districtId) {
		return nameOf(districtId, parse(cityId));
	}

	public static String getAreaNameID(String districtId, String areaId) {
		return nameOf(areaId, parse(districtId));
	}

	/**
	 * Throws NumberFormatException when the id is not a number.
	 */
	public static City getCityByID(String id) {
		return cities.get(Long.parseLong(id));
	}

	public static String getProvinceIDByName(String name) {
		for (Province p : provinces) {
			if (p.name.equals(name)) {
				return String.valueOf(p.id);
			}
		}
		return "";
	}

	public static String getCityIDByName(String name) {
		for (City c : cities.values()) {
			if (c.name.equals(name)) {
				return String.valueOf(c.id);
			}
		}
		return "";
	}

	private static String nameOf(String id, Long parent) {
		Long actual = parentOf(id);
		return actual != null && actual.equals(parent) ? names.get(Long.parseLong(id)) : "";
	}

	private static Long parentOf(String id) {
		Long key = parse(id);
		return key == null ? null : parents.get(key);
	}

	private static Long parse(String id) {
		try {
			return Long.valueOf(id.trim());
		} catch (NumberFormatException | NullPointerException e) {
			return null;
		}
	}
}
