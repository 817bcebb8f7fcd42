package com.app.vodioapp.ui.controls;

/**
 * Asks again for the pictures of the video a cell shows after the video dropped them: the cell
 * leaves the video's observers and joins again, which starts the loads anew.
 */
final class PostedRefresh implements Runnable
{
    private final ChannelViewCellVideoItem cell;

    PostedRefresh(final ChannelViewCellVideoItem cell)
    {
        this.cell = cell;
    }

    @Override
    public final void run()
    {
        if (cell.loadPending && cell.video != null) {
            cell.loadPending = false;
            cell.video.removeDelegate(cell);
            cell.video.addDelegate(cell);
        }
    }
}
