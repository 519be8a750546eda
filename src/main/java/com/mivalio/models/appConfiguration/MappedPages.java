package com.mivalio.models.appConfiguration;

import java.io.Serializable;

/**
 * A page mapped to a new order (CreateTaskResponse.mapped_pages); the app reads none of its fields.
 */
public class MappedPages implements Serializable {
}
