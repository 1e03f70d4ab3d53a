package com.jalrinia.uranus.utils.locations;

public class City {
	public Long id;
	public String name;
	public Province province;
}
