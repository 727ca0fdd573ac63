package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry set view of a {@link SortedEntryMap}.
 *
 * @param <C> Type of map key
 * @param <T> Type of Map value.
 */
public class EntrySet<C extends Comparable< C >, T > extends
        AbstractSet< Map.Entry< C, T > >
{

    // Backing map
    public final SortedEntryMap< C, T > map;

    /**
     * Constructor
     *
     * @param map backing map.
     */
    public EntrySet( final SortedEntryMap< C, T > map )
    {
        super( );
        this.map = map;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.AbstractCollection#add(java.lang.Object)
     */
    @Override
    public boolean add( final java.util.Map.Entry< C, T> entry )
    {
        if( !contains( entry ) )
        {
            map.put( entry.getKey( ), entry.getValue( ) );
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.AbstractCollection#clear()
     */
    @Override
    public void clear( )
    {
        map.clear( );
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.AbstractCollection#contains(java.lang.Object)
     */
    public boolean contains( final Object object )
    {
        final Map.Entry< C, T > entry = (Map.Entry< C, T >) object;
        final T value = map.get( entry.getKey( ) );
        return value == entry.getValue( ) ||
                value != null && value.equals( entry.getValue( ) );
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.AbstractCollection#iterator()
     */
    @Override
    public Iterator< Map.Entry< C, T > > iterator( )
    {
        return new MapEntryIterator( map );
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.AbstractCollection#remove(java.lang.Object)
     */
    public boolean remove( final Object object )
    {
        final Map.Entry< C, T > mapEntry = (Map.Entry< C, T >) object;
        if( contains( mapEntry ) )
        {
            map.remove( mapEntry.getKey( ) );
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.AbstractCollection#size()
     */
    @Override
    public int size( )
    {
        return map.size( );
    }
}
