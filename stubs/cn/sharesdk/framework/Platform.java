/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a plain stand-in: the platform a
 * share went to, by name.
 */
package cn.sharesdk.framework;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
