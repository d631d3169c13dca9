/*
 * Holds the shared logger, named soundless, that the config code warns through.
 */
package solreto.soundless;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Soundless {
    Logger LOGGER = LoggerFactory.getLogger("soundless");
}
