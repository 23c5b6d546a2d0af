/*
 * Holds only the city of a reverse-geocoding result, read as getAddressComponent().getCity(). The
 * component is null if it was never filled.
 */
package com.melmetec.lemeng.model;

/**
 * 逆地理编码结果（"result"）
 */
public class LocResultBean {

	AddressComponent addressComponent;

	public AddressComponent getAddressComponent() {
		return addressComponent;
	}

	public static class AddressComponent {

		String city;

		public String getCity() {
			return city;
		}
	}
}
