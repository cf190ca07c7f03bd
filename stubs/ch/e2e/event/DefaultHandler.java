// Replacement of the maker's library (ch.e2e.event): written from its callers in E2E Builder.
package ch.e2e.event;

/**
 * Base class of application-wide default handlers.
 */
public class DefaultHandler
{
}
