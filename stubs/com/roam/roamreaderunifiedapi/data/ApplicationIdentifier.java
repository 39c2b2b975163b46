// Stand-in for the card-reader vendor's SDK (ROAM reader unified API), which Maven Central does not serve.
// Written from the app's calls; only what the app uses.
package com.roam.roamreaderunifiedapi.data;

/**
 * A chip card application offered for selection. The stand-in reader reads single-application
 * cards only, so it never asks for a selection.
 */
public class ApplicationIdentifier {
}
