package com.app.vodioapp.ui.controls;

/**
 * The kinds of topic (in the topic picker) and of bundle (on the add-channel screen) that have an
 * icon of their own. The values are the ones the backend sends as a topic's type and a bundle's
 * topic type.
 */
public enum TopicType
{
    TopicTypeApps(1), TopicTypeViralVideo(2), TopicTypeComedy(3), TopicTypeEnterainment(4), TopicTypeFood(5),
    TopicTypeMovies(6), TopicTypeMusic(7), TopicTypeNews(8), TopicTypeScience(9), TopicTypeSports(10),
    TopicTypeStyle(11), TopicTypeTech(12),
    AddChannelTopicTypeYourVodio(100), AddChannelTopicTypeSocialFeeds(101), AddChannelTopicTypeMyActivity(102),
    AddChannelTopicTypeMainChannels(103), AddChannelTopicTypeWhatsNew(104), AddChannelTopicTypeApps(105),
    AddChannelTopicTypeCelebrities(106), AddChannelTopicTypeViralVideo(107), AddChannelTopicTypeCoolAndInspiring(108),
    AddChannelTopicTypeAnimation(109), AddChannelTopicTypeArts(110), AddChannelTopicTypeAutomotive(111),
    AddChannelTopicTypeBusiness(112), AddChannelTopicTypeComedy(113), AddChannelTopicTypeEducation(114),
    AddChannelTopicTypeEnterainment(115), AddChannelTopicTypeFood(116), AddChannelTopicTypeGames(117),
    AddChannelTopicTypeHealth(118), AddChannelTopicTypeKids(119), AddChannelTopicTypeMovies(120),
    AddChannelTopicTypeMusic(121), AddChannelTopicTypeNews(122), AddChannelTopicTypePolitics(123),
    AddChannelTopicTypeScience(124), AddChannelTopicTypeSports(125), AddChannelTopicTypeStyle(126),
    AddChannelTopicTypeTech(127), AddChannelTopicTypeTravel(128);

    private final int value;

    TopicType(final int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
