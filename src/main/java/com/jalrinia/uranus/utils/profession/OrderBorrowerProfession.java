package com.jalrinia.uranus.utils.profession;

public class OrderBorrowerProfession {
	public String id;
	public String name;

	public OrderBorrowerProfession(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
