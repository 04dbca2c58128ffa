// Stands in for the asset-pack library's task, as its service calls return it.
package tasks;

import app.tasks.ResultTask;

public class PendingTask extends ResultTask {
}
