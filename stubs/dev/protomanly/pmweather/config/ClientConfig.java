package dev.protomanly.pmweather.config;

// Stand-in for PMWeather, another mod that no registry serves: the client setting that LWM reads by reflection.
public class ClientConfig {
    public static int radarResolution = 64;
}
