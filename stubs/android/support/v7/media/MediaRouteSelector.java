package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for mediarouter-v7's MediaRouteSelector (not served): the control categories a route must offer. */
public final class MediaRouteSelector
{
    private final List<String> categories;

    MediaRouteSelector(final List<String> categories)
    {
        this.categories = Collections.unmodifiableList(categories);
    }

    public List<String> getControlCategories()
    {
        return categories;
    }

    public static final class Builder
    {
        private final List<String> categories = new ArrayList<String>();

        /**
         * A null category is added here, unlike the library's Builder, which throws
         * IllegalArgumentException for it.
         */
        public Builder addControlCategory(final String category)
        {
            if (!categories.contains(category)) {
                categories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build()
        {
            return new MediaRouteSelector(new ArrayList<String>(categories));
        }
    }
}
