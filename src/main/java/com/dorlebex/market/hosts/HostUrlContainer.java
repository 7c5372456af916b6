package com.dorlebex.market.hosts;

import dorlebex.library.code.host_urls.AbstractHostContainer;

public class HostUrlContainer extends AbstractHostContainer {
	
	/**
	 * Base endpoint for the market's secured REST calls; the host container takes it as the main
	 * host. The system property market.host.url, when set, points it at another server.
	 */
	public static final String MAIN_HOST_URL = System.getProperty("market.host.url",
			"https://market-host.example/parents/RestMobileSecured.php");
}
