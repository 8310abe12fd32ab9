/*
 * Holds application settings loaded once from the classpath file /application.properties, with
 * every JVM system property copied over them, so a system property wins on a shared key.
 */
package com.bribetor.sag.util;

import java.io.InputStream;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public final class PropertiesHelper
{
	private static final Properties properties;

	static
	{
		final InputStream stream = PropertiesHelper.class
				.getResourceAsStream("/application.properties");

		properties = new Properties();
		try
		{
			// A missing file makes load fail; the error is swallowed and only system properties
			// remain.
			properties.load(stream);
		}
		catch (final Exception e)
		{

		}

		properties.putAll(System.getProperties());

	}
	private static PropertyResourceBundle getFile(final String filename)
	{
		return (PropertyResourceBundle) ResourceBundle.getBundle(filename);
	}
	@SuppressWarnings("unused")
	private static String getProperty(final String propertyName,
			final String filename)
	{
		return getFile(filename).getString(propertyName);
	}

	public static Object getProperty(final String propertyName)
	{

		return properties.get(propertyName);
	}
}
