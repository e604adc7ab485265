/*
 * Picks server endpoints and a PEM certificate from the integer AppContext.netEnvironment, and
 * keeps one request header and two request URLs in static fields shared by every request. Each
 * subclass construction rebuilds all three, so the static getters return null until the first
 * instance exists. getCerStr, getLinkURL, getLinkPort and getHttpNetUrl read netEnvironment again
 * on every call. getUrl and getHttpUrl instead return what was captured at the last construction
 * or setUrl call. A change to netEnvironment therefore reaches the socket and certificate lookups
 * at once, but reaches the stored URLs only after another instance is created.
 */
package com.qualatra.gw.model.base.http;

import com.qualatra.gw.base.app.AppContext;

/**
 * 网络请求基类
 * 
 */
public abstract class JsonBaseRequest{

	/**
	 * Shared by all instances. Each constructor call replaces it with a fresh header, discarding
	 * any header installed earlier through setHeader.
	 */
	private static JsonCommonRequestHeader header;
	/**
	 * 请求封装后的URL
	 */
	private static String url;
	
	/**
	 * Plain-HTTP counterpart of url. Only the constructor assigns it, because there is no setter.
	 */
	private static String httpUrl;
	
	/**
	 * PEM text that getCerStr returns when netEnvironment is 7, 8, 9 or 16.
	 */
	private static String lowEnvCert ="-----BEGIN CERTIFICATE-----\n"+
			"MIIChDCCAe2gAwIBAgIET4u5XjANBgkqhkiG9w0BAQsFADB1MQswCQYDVQQGEwJjbjERMA8GA1UE\n"+
			"CBMIbGlhb25pbmcxETAPBgNVBAcTCHNoZW55YW5nMRAwDgYDVQQKEwduYXZpbmZvMRAwDgYDVQQL\n"+
			"EwduYXZpbmZvMRwwGgYDVQQDExN0ZXN0Lm5hdmluZm8tc3kuY29tMB4XDTE2MTIxOTA3MjkzNloX\n"+
			"DTI2MTIxNzA3MjkzNlowdTELMAkGA1UEBhMCY24xETAPBgNVBAgTCGxpYW9uaW5nMREwDwYDVQQH\n"+
			"EwhzaGVueWFuZzEQMA4GA1UEChMHbmF2aW5mbzEQMA4GA1UECxMHbmF2aW5mbzEcMBoGA1UEAxMT\n"+
			"dGVzdC5uYXZpbmZvLXN5LmNvbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAjawUtDSRJX1u\n"+
			"hE5jXo5y+OG2AF3ebuZvmgjoXlzT8A+VXCFeSPFppmPs/t4XPIFWbePXUtPIAmWAG9o5P44mKzbX\n"+
			"LviFF2MzZQ8tVmiyfag38TMSalY/1HPTPAFSrz7BKsK4pspFS4iNadWxuMofir/hSB79w3LBVeNR\n"+
			"Q6liiK8CAwEAAaMhMB8wHQYDVR0OBBYEFEx+CUYxBrzvMVLKg5FJmCktrfAVMA0GCSqGSIb3DQEB\n"+
			"CwUAA4GBAIO01DR0aPOaTfq0+JusqeCkr64neysSemuvRg6gaoMBmnsU33ZGwPp4knQSk0agHc/1\n"+
			"hy4SufcqFSBmHhEBVPLtjCbla3AAwp8tR0foIkKU4Ydy25oq5iGT4rb1VAX5STbjP0/ocIVadbCz\n"+
			"Ulsm5tItc3t3xnXVDGQzqoaIYFqT\n"+
			"-----END CERTIFICATE-----";

	/**
	 * PEM text that getCerStr returns when netEnvironment is 17 or 18.
	 */
	private static String midEnvCert ="-----BEGIN CERTIFICATE-----\n"+
			"MIIDbTCCAlWgAwIBAgIEZX1K5zANBgkqhkiG9w0BAQsFADBnMQswCQYDVQQGEwJjbjERMA8GA1UE\n"+
			"CBMIbGlhb25pbmcxETAPBgNVBAcTCHNoZW55YW5nMRAwDgYDVQQKEwduYXZpbmZvMRAwDgYDVQQL\n"+
			"EwduYXZpbmZvMQ4wDAYDVQQDEwVkYXZpZDAeFw0xNjEwMTQwODEzNDlaFw0yNjEwMTIwODEzNDla\n"+
			"MGcxCzAJBgNVBAYTAmNuMREwDwYDVQQIEwhsaWFvbmluZzERMA8GA1UEBxMIc2hlbnlhbmcxEDAO\n"+
			"BgNVBAoTB25hdmluZm8xEDAOBgNVBAsTB25hdmluZm8xDjAMBgNVBAMTBWRhdmlkMIIBIjANBgkq\n"+
			"hkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApeXuf0w7TzEyMoPt1uPTN9k1WFQB6RjBWP4wTBnPjO2C\n"+
			"qN0M5iSKhHgTKVRvr4B0jx6lJcB1N9C777KhWbz21Jfy6xxgec/fFwKS77V9VEjNPy/bwqiaHinC\n"+
			"SC/iHgNgtVBhh1mBMB7s8gOzWMDlkrNeXBbmS9mC2cE7iaDljWS+7WssEsZKI0MEDKlNJJszNwc4\n"+
			"FzVp6/u1v16HG5UM5iHQtZFZyOUXGuXcBBpeyW622pnFxrMW7FAehIWyB6zWda7ulozMLt/8s5M+\n"+
			"SQF4QvhZ8L7mJ+uuydIJ56HDNQyAR/80Q2f99fyQJnssrouTzd/P3C1qXYrKLSsin/ZfPQIDAQAB\n"+
			"oyEwHzAdBgNVHQ4EFgQU5YNQdQrkSjo3+xyWIvDYyb8+pUAwDQYJKoZIhvcNAQELBQADggEBAAei\n"+
			"p2uw5RUWKRqkzMk49hlPfIF1C1cimqc53Yj7jkZb32XLnmFNOoGlXH1Kvu33vh5g+Pumb38Zn2y5\n"+
			"tr4D1yFomz9d2ZsoMXcsCIDLaoaqZhN0cTkb+yV/Mamt0TyatcSW/UyniFf2TMhUrg11wrWYqjTS\n"+
			"8xUh4RiPzqsnxIR22Sc70MHG9iaWCPwlJjf8HpQx8zImLu2MHbga409VHbsaMfIe1j7gAkmok2kP\n"+
			"zq5W4Ch542yRDoM4IFwX57rb3GjfC0oLKs7Pv4bru4+FrDAtiQQTj/vH3mdShH1J7xZi6h1+7LtI\n"+
			"D0HMq35AP37zBP7rnsDyzN72IdhrDUMJDmY=\n"+
			"-----END CERTIFICATE-----";
	/**
	 * yfb
	 */
	private static String yfbCert="-----BEGIN CERTIFICATE-----\n"+
			"MIIFvzCCBKegAwIBAgIQbxZ3Tut1d8pfEirIJ1QiQjANBgkqhkiG9w0BAQsFADCB\n"+
			"lzELMAkGA1UEBhMCQ04xJTAjBgNVBAoTHFRydXN0QXNpYSBUZWNobm9sb2dpZXMs\n"+
			"IEluYy4xHzAdBgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxHTAbBgNVBAsT\n"+
			"FERvbWFpbiBWYWxpZGF0ZWQgU1NMMSEwHwYDVQQDExhUcnVzdEFzaWEgRFYgU1NM\n"+
			"IENBIC0gRzUwHhcNMTcwMjI3MDAwMDAwWhcNMTgwMjI3MjM1OTU5WjAZMRcwFQYD\n"+
			"VQQDDA55ZmIuZ3dtLmNvbS5jbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoC\n"+
			"ggEBANkU1amXbZcq7QM6y18wb8JH0ZeyuXKbKyVoW9YI/LqKsrlIalbSmniS2Hdy\n"+
			"kGwZYpxBTtbwYBs59UBl+ktPyf3EsG6xZLN4vkTNuPBbkTxHl5vavmYH/E/HbC/a\n"+
			"zYmvKuBo5C+jpbRQCp+RIBDNz6HRXD83JqvIrlUzxDA1GnzbU1tRFs+iAEUGnQP6\n"+
			"/zj018tTtwRgZMB5M8yEcPWjaLUA6q3zmoVj+i5N5ncXevUYr+ZGjnE7vgMRDpSB\n"+
			"2OLu+n1u91El9uUObRD3HOHauT89ImCFNBD4EWuyrbirThuhOVfs9AP/Ydh81OY8\n"+
			"e+Wv/5GDnNErKx7PCYWG2qS74ysCAwEAAaOCAoIwggJ+MBkGA1UdEQQSMBCCDnlm\n"+
			"Yi5nd20uY29tLmNuMAkGA1UdEwQCMAAwYQYDVR0gBFowWDBWBgZngQwBAgEwTDAj\n"+
			"BggrBgEFBQcCARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYIKwYBBQUHAgIw\n"+
			"GQwXaHR0cHM6Ly9kLnN5bWNiLmNvbS9ycGEwHwYDVR0jBBgwFoAUbVjHfxrn4T8u\n"+
			"poyXNUK79NM4rD8wDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMB\n"+
			"BggrBgEFBQcDAjCBmwYIKwYBBQUHAQEEgY4wgYswPAYIKwYBBQUHMAGGMGh0dHA6\n"+
			"Ly90cnVzdGFzaWEyLW9jc3AuZGlnaXRhbGNlcnR2YWxpZGF0aW9uLmNvbTBLBggr\n"+
			"BgEFBQcwAoY/aHR0cDovL3RydXN0YXNpYTItYWlhLmRpZ2l0YWxjZXJ0dmFsaWRh\n"+
			"dGlvbi5jb20vdHJ1c3Rhc2lhZzUuY3J0MIIBAwYKKwYBBAHWeQIEAgSB9ASB8QDv\n"+
			"AHYA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiNPRHEzbbsvswAAAFaflNczQAABAMA\n"+
			"RzBFAiBN86T7h69eNZYSfd6DcI51ckDhY3Hjq+fJu1dFp691lgIhAMHaScc/N1CH\n"+
			"R0/BHn+sWcp4/qt0nFATFxtKFuo6XCTOAHUApLkJkLQYWBSHuxOizGdwCjw1mAT5\n"+
			"G9+443fNDsgN3BAAAAFaflNdAAAABAMARjBEAiAOpI8GlR+dK/UmsKophAK4MNx0\n"+
			"KVmxDmenqsS3KIj0WQIga7qAWt9nphyWMJP+/903K4easGlkQba0CIEM7DfQVOIw\n"+
			"DQYJKoZIhvcNAQELBQADggEBAAEJuY1dOfRbIqdB0R8VWYANoHlXnk2OGXYpKPnb\n"+
			"SUNQHCfxGPsqwrxwAtik92E3Hgme3eUiO2XqL8/QO0yWKIq67cU9xn+fd0lyAXLq\n"+
			"YpwjMdmG9DBfLxuIQijRrGuF1CZxpyqLlTNFES1oGKNOpUpgEKjtPdrhh9cz4r1b\n"+
			"SvUJhFgCzhCjh8Mr7WdAsJo8CU/vFh6Y5SvE4I+WhZnPEMUzQkYBFx3bUuLpH3rk\n"+
			"lOYFVYNeTd8gp2VkpNMLgd9FBTNSH7r6XpXXlVQARPmHv5y7AidaX40IRM+lAjUV\n"+
			"8m1kRF9RAuFpsh/414/+Rf0llP2u2HI759pEhIlm2Xnfb7c=\n"+
			"-----END CERTIFICATE-----";

	/**
	 * <p>TI证书</p>
	 */
	private static String tiCert="-----BEGIN CERTIFICATE-----\n"+
			"MIIG+DCCBeCgAwIBAgIQVof9QhxV8ihG/kPadfMxbjANBgkqhkiG9w0BAQsFADB+\n"+
			"MQswCQYDVQQGEwJVUzEdMBsGA1UEChMUU3ltYW50ZWMgQ29ycG9yYXRpb24xHzAd\n"+
			"BgNVBAsTFlN5bWFudGVjIFRydXN0IE5ldHdvcmsxLzAtBgNVBAMTJlN5bWFudGVj\n"+
			"IENsYXNzIDMgU2VjdXJlIFNlcnZlciBDQSAtIEc0MB4XDTE2MDYyMzAwMDAwMFoX\n"+
			"DTE5MDcyMzIzNTk1OVowgZIxCzAJBgNVBAYTAkNOMQ4wDAYDVQQIDAVIZWJlaTEQ\n"+
			"MA4GA1UEBwwHQmFvZGluZzEpMCcGA1UECgwgR3JlYXQgV2FsbCBNb3RvciBDb21w\n"+
			"YW55IExpbWl0ZWQxHjAcBgNVBAsMFVRlbGVtYXRpY3MgRGVwYXJ0bWVudDEWMBQG\n"+
			"A1UEAwwNdGkuZ3dtLmNvbS5jbjCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoC\n"+
			"ggEBANBxvRuhRbT77pKcyFEfd+PeyVmknJ2JNbiJj8kQkWmBInPkROZ9ways78LY\n"+
			"9ofxcSJbYuHlWBVMBtBvGORPp8wjKAhBmdgOZxWjKNNMM3So0nrK613VGR3JxFxc\n"+
			"TwUdZY2gRHra3aWTH2h3fDNLNQ3LCv6eLgwjRSajEMnksk2hd0u4Vfkp209NgR3o\n"+
			"i2G5/KFzCAFKV6F7w15+/VUhIeukFAXnxtVjkJf7Xekpe8ENuJb0J0CLzMhDOg83\n"+
			"572vRjbnRJOPPazfjHiFWm9su0gMT+zLQ4iLA45h5EWocJJM26nVK8JITypDprNK\n"+
			"B4VMfRpkzz5YoIJDevPV2K8eZ3UCAwEAAaOCA1swggNXMBgGA1UdEQQRMA+CDXRp\n"+
			"Lmd3bS5jb20uY24wCQYDVR0TBAIwADAOBgNVHQ8BAf8EBAMCBaAwKwYDVR0fBCQw\n"+
			"IjAgoB6gHIYaaHR0cDovL3NzLnN5bWNiLmNvbS9zcy5jcmwwYQYDVR0gBFowWDBW\n"+
			"BgZngQwBAgIwTDAjBggrBgEFBQcCARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMw\n"+
			"JQYIKwYBBQUHAgIwGQwXaHR0cHM6Ly9kLnN5bWNiLmNvbS9ycGEwHQYDVR0lBBYw\n"+
			"FAYIKwYBBQUHAwEGCCsGAQUFBwMCMB8GA1UdIwQYMBaAFF9gz2GQVd+EQxSKYCqy\n"+
			"9Xr0QxjvMFcGCCsGAQUFBwEBBEswSTAfBggrBgEFBQcwAYYTaHR0cDovL3NzLnN5\n"+
			"bWNkLmNvbTAmBggrBgEFBQcwAoYaaHR0cDovL3NzLnN5bWNiLmNvbS9zcy5jcnQw\n"+
			"ggH1BgorBgEEAdZ5AgQCBIIB5QSCAeEB3wB2AN3rHSt6DU+mIIuBrYFocH4ujp0B\n"+
			"1VyIjT0RxM227L7MAAABVXw4MrYAAAQDAEcwRQIhAJfsgWJO+q9/Zej8UNbVEe7L\n"+
			"8eC+KNzrKJmfk2J7rgksAiBsD8iL7RgDq20ce3zQn0MMr8BBR+sHItQ+c1esZ+T5\n"+
			"9QB1AKS5CZC0GFgUh7sTosxncAo8NZgE+RvfuON3zQ7IDdwQAAABVXw4MuoAAAQD\n"+
			"AEYwRAIgaVJeCoeNbNNp4WvgjOOSd+30lsQElN7CdP8PmtOnfrcCIBdZCJTDUpp/\n"+
			"nSMvVze5awlMAEbI7cvbYpsdn00rJjQ7AHYAaPaY+B9kgr46jO65KB1M/HFRXWeT\n"+
			"1ETRCmesu09P+8QAAAFVfDgzVgAABAMARzBFAiB1ZUxOWUWc6k9VkrMqznkeCOKp\n"+
			"3Us7W0TgEozW8KfFbQIhAKSf1MFUvAgzzFBCJEpviyKoRxiOkuc0yXr6Z+HKW16U\n"+
			"AHYA7ku9t3XOYLrhQmkfq+GeZqMPfl+wctiDAMR7iXqo/csAAAFVfDg1CQAABAMA\n"+
			"RzBFAiEAilfmabnvITrteE88PHMl9OG53Bp0KbwfI/I3Fc2D/9ECIA4dcY9Qb1lO\n"+
			"/fdFt4kxX30vxbryTLbZdllqKYaVI5MHMA0GCSqGSIb3DQEBCwUAA4IBAQA/uFRz\n"+
			"pFafjmR60AIWZ9cw3+lQxCcg2GzD9ZXpsdoi9SvHFQvVr+6mhWa8vkGzLhmTWY8T\n"+
			"Mo4+fCOZbxK7/ADQVVN1Qr+RwOO8DT9Am0l8dThgFeDIIPIXdVwI950JqdV+zDUM\n"+
			"CkK8G5Tux6l6ReHV+VCy36UG4Nbr2vm707gHomd6Pwp4jncfJHkzxJl6V+ojPxqP\n"+
			"sqNvV8RhbRanm4TvEyIXH7CXbd+nuMLEfCQub0nbHKNIbsDwH6J7gTYlyzPRGoG/\n"+
			"UYvVP81k02kSHa8Y3GH662De63BNH6PqJzenYPUvdCZYG96NGSaNOoTmQcUwxEGg\n"+
			"MMrSY6wncEjBbTDx\n"+
			"-----END CERTIFICATE-----";

	/**
	 * Subclass constructors run this first, so creating any request resets the shared header and
	 * both URLs for every other request too.
	 */
	public JsonBaseRequest() {
		header = new JsonCommonRequestHeader();
		// The service path is appended to a base that always ends in "/". For environment 17 that
		// base uses the https scheme on port 8443.
		url = buildBaseUrl() + "tsp/ead";
		// Differs from url only where buildBaseUrl uses https: environments 17, 19, 20, 21 and the
		// default. In those cases this one uses http on another port, for example 80 instead of
		// 8443 for 21. For 7, 8, 9, 16 and 18 both bases are identical.
		httpUrl = getHttpNetUrl() + "tsp/ead";
	}

	/**
	 * Unlike getHttpNetUrl, this is private and instance-bound, so only the constructor uses it.
	 * Some environments use the https scheme here.
	 */
	private String buildBaseUrl() {
	String url;
	// Any value outside the listed cases falls to default, which yields the same base as case 21.
	switch (AppContext.netEnvironment) {
		case 7:
			url = "http://172.19.2.100:8080/";
			break;
		case 8:
			url = "http://172.19.4.40:8080/";
			break;
		case 9:
			url = "http://172.19.2.116:8080/";
			break;
		case 16:
			url =  "http://172.19.4.76:8080/";
			break;
		case 17:
			url = "https://172.19.1.11:8443/";
			break;
		case 18:
			url = "http://172.19.1.12:8080/";
			break;
		case 19:
			url = "https://staging-server.example:7085/";
			break;
		case 20:
			url = "https://staging-server.example:8443/";
			break;

		case 21:
			url = "https://production-server.example:8443/";
			break;
		default:
			url = "https://production-server.example:8443/";
			break;
	}
		return url;
	}
	
	/**
	 * Groups the environments onto four certificates: 7, 8, 9 and 16 share one, 17 and 18 another,
	 * 19 and 20 a third, and 21 and the default the fourth. It is read fresh on each call, so it
	 * always follows the current netEnvironment.
	 */
	public static String getCerStr(){
		String cerString;
		switch (AppContext.netEnvironment) {
		case 7:
			cerString=lowEnvCert;
			break;
		case 8:
			cerString=lowEnvCert;
			break;
		case 9:
			cerString=lowEnvCert;
			break;
		case 16:
			cerString=lowEnvCert;
			break;

		case 17:
			cerString=midEnvCert;
			break;
		case 18:
			cerString=midEnvCert;
			break;
		case 19:
			cerString=yfbCert;
			break;
		case 20:
			cerString=yfbCert;
			break;

		case 21:
			cerString=tiCert;
			break;
		// Unrecognised environments get the same certificate as 21, matching the default host
		// chosen in getLinkURL.
		default:
			cerString=tiCert;
			break;
		}
		return cerString;
	}
	
	/**
	 * 获取请求头
	 *
	 * @return
	 */
	public static JsonCommonRequestHeader getHeader() {
		// Returns null until a subclass has been constructed or setHeader has been called.
		return header;
	}
	
	/**
	 * 获取Socket连接IP的端口
	 * @return
	 */
	public static int getLinkPort() {
			// Environment 19 is the only one with its own port; every other value, including 20
			// which shares 19's host, gets 8992.
			int port=8992;
			switch (AppContext.netEnvironment) {
				
				// Pairs with getLinkURL's case 19 to form the socket target 7084 on that host.
				case 19:
					port=7084;
					break;
				default:
					port=8992;
					break;
			}
		return port;
	}
	
	/**
	 * 获取Socket连接IP的地址
	 * @return
	 */
	public static String getLinkURL() {
		// Returns a bare host with no scheme, port or trailing slash, so callers combine it with
		// getLinkPort. The host for each environment matches the one in buildBaseUrl and
		// getHttpNetUrl.
		String url;
		switch (AppContext.netEnvironment) {
			case 7:
				url = "172.19.2.100";
				break;
			case 8:
				url = "172.19.4.40";
				break;
			case 9:
				url = "172.19.2.116";
				break;
			case 16:
				url = "172.19.4.76";
				break;
				case 17:
				url = "172.19.1.11";
				break;
			case 18:
				url = "172.19.1.12";
				break;
			case 19:
				url = "staging-server.example";
				break;
			case 20:
				url = "staging-server.example";
				break;
			case 21:
				url = "production-server.example";
				break;
			// Falls back to the same host as case 21, in line with the other switches.
			default:
				url = "production-server.example";
				break;
		}
		return url;
	}
	

	/**
	 * Always yields an http base ending in "/". Because it is public and static, it can be called
	 * without an instance, unlike buildBaseUrl.
	 */
	public static String getHttpNetUrl(){
		String url;
		switch (AppContext.netEnvironment) {
		case 7:
			url = "http://172.19.2.100:8080/";
			break;
		case 8:
			url = "http://172.19.4.40:8080/";
			break;
		case 9:
			url = "http://172.19.2.116:8080/";
			break;
		case 16:
			url =  "http://172.19.4.76:8080/";
			break;
		case 17:
			url = "http://172.19.1.11:8080/";
			break;
		case 18:
			url = "http://172.19.1.12:8080/";
			break;
		case 19:
			url = "http://staging-server.example:7080/";
			break;
		case 20:
			url = "http://staging-server.example:8080/";
			break;

		case 21:
			url = "http://production-server.example:80/";
			break;
		default:
			url = "http://production-server.example:80/";
			break;
		}
		return url;
	}

	/**
	 * 获取请求地址
	 *
	 * @return
	 */
	public static String getUrl() {
		// Not recomputed when netEnvironment changes. It holds the value from the last
		// construction or setUrl call.
		return url;
	}
	
	
	/**
	 * Null until the first subclass construction.
	 */
	public static String getHttpUrl() {
		return httpUrl;
	}
	

	/**
	 * 设置请求头
	 *
	 * @param header
	 *            请求头
	 */
	public static void setHeader(JsonCommonRequestHeader header) {
		// The value lasts only until the next subclass construction, which installs a new header.
		JsonBaseRequest.header = header;
	}

	/**
	 * 设置请求地址
	 *
	 * @param url
	 *            地址
	 */
	public static void setUrl(String url) {
		// Leaves httpUrl untouched, and the next subclass construction overwrites this value
		// again.
		JsonBaseRequest.url = url;
	}

}
