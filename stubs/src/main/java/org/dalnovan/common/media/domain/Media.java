// Stand-in for the framework's class of the same name: an image or other file, by its URL.
package org.dalnovan.common.media.domain;

import java.io.Serializable;

public interface Media extends Serializable {

    String getUrl();
}
