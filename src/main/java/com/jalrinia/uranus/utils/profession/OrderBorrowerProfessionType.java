package com.jalrinia.uranus.utils.profession;

import java.util.ArrayList;
import java.util.List;

public class OrderBorrowerProfessionType {
	public String name;
	public List<OrderBorrowerProfession> partnerProfessions = new ArrayList<OrderBorrowerProfession>();

	public OrderBorrowerProfessionType(String name) {
		this.name = name;
	}
}
