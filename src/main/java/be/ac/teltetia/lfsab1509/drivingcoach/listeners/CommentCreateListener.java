package be.ac.teltetia.lfsab1509.drivingcoach.listeners;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;

/**
 * Receives the finished comment model of a course.
 */
public interface CommentCreateListener {

    /**
     * This method is called when the user has finished the creation of a comment attached
     * to a course.
     * @param commentModel : the model of this comment.
     */
    public void onCommentCreated(CommentModel commentModel);
}
