package owt.conference.api;

/**
 * Which beautify filter createBeautifyEffect builds: the V2 texture filter, its V2P1 revision, or
 * the race engine's filter.
 */
public enum BeautifyStrategy {
    PreferV2,
    PreferV2P1,
    PreferRace
}
