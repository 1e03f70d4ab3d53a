package com.jalrinia.uranus.utils.locations;

import java.util.ArrayList;
import java.util.List;

public class Province {
	public Long id;
	public String name;
	public List<City> cities = new ArrayList<City>();
}
